/*
 * Drives GunManager through a TestRobot whose time the tests set by hand, with the target at (150,
 * 500) seen from (400, 100). The tests check which firing type is picked after fired and hit
 * bullets, that bullets past the target stop counting, and that each favoured type aims sensibly.
 * Saved rates are written to the robot's data file before the GunManager is made.
 */
package sgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import robocode.Bullet;

public class GunManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Coordinate robotPosition = new Coordinate(400, 100);

    // Saved rates that make the given firing type the best one
    private void saveRatesFavouring(TestRobot robot, int type) throws IOException {
        // The name matches module "Sgp" and target "enemy" used by targetGoingEast, and the first
        // line is the rate count.
        PrintStream w = new PrintStream(robot.getDataFile("Sgp-Attack-enemy.txt"));
        w.println(9);
        for (int i = 0; i < 9; i++) {
            w.println(i == type ? 0.9 : 0.4);
        }
        w.close();
    }

    // A target seen once a tick from time 0 on, going east along y = 500 at the given velocity
    private Target targetGoingEast(TestRobot robot, double velocity, int ticks) {
        // Power 3 makes bullets fly 11 a tick, and heading 90 is east.
        Target target = new Target("enemy", "Sgp", 3);
        for (robot.time = 0; robot.time < ticks; robot.time++) {
            target.update(robotPosition, new Coordinate(150 + velocity * robot.time, 500), 90, velocity);
        }
        // The loop leaves time one past the last scan; stepping back makes the current time the
        // scan time.
        robot.time--;
        return target;
    }

    @Test
    public void firstAimIsAntiDodgeAndFiringHandsOnToTypeOneUntilAHitRaisesTheRate() throws IOException {
        TestRobot robot = new TestRobot(folder.newFolder());
        GunManager gunManager = new GunManager(targetGoingEast(robot, 0, 5));

        Intercept intercept = gunManager.getIntercept(robotPosition, 3);
        assertTrue(intercept instanceof AntiDodgeIntercept);
        // The target is 471.7 away, 43 ticks of flight. After five ticks no wave has arrived, so
        // the bins are empty and the anti-dodge turn is zero.
        assertEquals(robotPosition.headingTo(new Coordinate(150, 500)), intercept.bulletHeading_deg, 1e-6);

        gunManager.notifyBulletFired(new RobotBullet(new Bullet(0, 400, 100, 3, "sgp", null, true, 1)));
        // Firing lowers the rate of type 0, the anti-dodge aim, so type 1, the circular aim, now
        // leads.
        assertTrue(gunManager.getIntercept(robotPosition, 3) instanceof CircularIntercept);
        // A bullet that was never fired changes nothing
        gunManager.notifyBulletHit(new Bullet(0, 400, 100, 3, "sgp", "enemy", false, 2));
        assertTrue(gunManager.getIntercept(robotPosition, 3) instanceof CircularIntercept);
        // The engine's copy of the fired bullet raises type 0 above the others again
        gunManager.notifyBulletHit(new Bullet(0, 150, 480, 3, "sgp", "enemy", false, 1));
        assertTrue(gunManager.getIntercept(robotPosition, 3) instanceof AntiDodgeIntercept);
    }

    @Test
    public void aBulletThatHasFlownFurtherThanTheTargetIsNoLongerCredited() throws IOException {
        TestRobot robot = new TestRobot(folder.newFolder());
        GunManager gunManager = new GunManager(targetGoingEast(robot, 0, 5));
        Bullet bullet = new Bullet(0, 400, 100, 3, "sgp", null, true, 1);
        gunManager.getIntercept(robotPosition, 3);
        gunManager.notifyBulletFired(new RobotBullet(bullet));
        // 550 flown at speed 11, with the target 472 away
        robot.time += 50;
        gunManager.getIntercept(robotPosition, 3);
        gunManager.notifyBulletFired(new RobotBullet(new Bullet(0, 400, 100, 3, "sgp", null, true, 2)));
        gunManager.notifyBulletHit(bullet);
        // The hit on the dropped bullet credits nothing, so the aim stays off type 0.
        assertTrue(gunManager.getIntercept(robotPosition, 3) instanceof CircularIntercept);
    }

    @Test
    public void everyTypeThatCanBeChosenAimsAtAStillTargetAndAheadOfAMovingOne() throws IOException {
        for (int type = 0; type < 9; type++) {
            TestRobot robot = new TestRobot(folder.newFolder());
            saveRatesFavouring(robot, type);
            // After 40 still scans no wave has reached a target 43 ticks away, so every type,
            // anti-dodge included, must aim straight at it.
            Intercept still = new GunManager(targetGoingEast(robot, 0, 40)).getIntercept(robotPosition, 3);
            assertEquals("type " + type, robotPosition.headingTo(new Coordinate(150, 500)), still.bulletHeading_deg, 1e-6);

            // At 8 a tick the target ends at (462, 500), and the waves from the first three ticks
            // have arrived by tick 39.
            Target target = targetGoingEast(robot, 8, 40);
            Intercept moving = new GunManager(target).getIntercept(robotPosition, 3);
            double bearing = robotPosition.headingTo(target.position);
            if (type < 7) {
                // Ahead means clockwise here, east of the line to the target
                assertTrue("type " + type + " leads", moving.bulletHeading_deg > bearing + 5);
            }
            if (type > 0 && type != 6) {
                assertEquals("type " + type, robotPosition.headingTo(moving.impactPoint), moving.bulletHeading_deg, 1e-6);
            }
        }
    }
}
