/*
 * Checks single aims: the base Intercept on a still target, the jiggle analyser and intercept on
 * stop-and-go motion, the pattern analyser's match and replay, and Impact's capped distance.
 */
package sgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InterceptTest {
    @Test
    public void stillTargetStraightAheadOfTheGunIsAimedAt() {
        Intercept intercept = new Intercept();
        // Arguments as InterceptManager passes them: bullet start, target start, heading,
        // velocity, power and angular velocity. The target is 200 due north.
        intercept.calculate(new Coordinate(100, 100), new Coordinate(100, 300), 0, 0, 3, 0);
        assertEquals(0, intercept.bulletHeading_deg, 1e-6);
    }

    @Test
    public void stopAndGoTargetIsAimedAtItsNextStopEastward() {
        TestRobot robot = new TestRobot(null);
        JiggleAnalyser jiggleAnalyser = new JiggleAnalyser();
        // Three times 12 ticks east at 8 then 6 ticks still, then 4 ticks east again
        double x = 100;
        for (robot.time = 0; robot.time < 58; robot.time++) {
            double velocity = (robot.time % 18 < 12) ? 8 : 0;
            // x moves before the update, so it is always the scanned position. After 58 ticks, 40
            // of them moving, x is 420.
            x += velocity;
            jiggleAnalyser.update(new Coordinate(x, 500), velocity, 90);
        }
        assertTrue(jiggleAnalyser.isJiggling);
        Coordinate nextPosition = jiggleAnalyser.getEstimatedPosition(3);
        assertTrue(nextPosition.x > x);
        assertEquals(500, nextPosition.y, 1e-6);

        Coordinate robotPosition = new Coordinate(400, 100);
        Intercept intercept = new JiggleIntercept(jiggleAnalyser);
        intercept.calculate(robotPosition, new Coordinate(x, 500), 90, 8, 3, 0);
        Coordinate impactPosition = jiggleAnalyser.getEstimatedPosition(intercept.impactTime);
        assertEquals(robotPosition.headingTo(impactPosition), intercept.bulletHeading_deg, 1e-6);
        // The impact is found in whole ticks, so flight and distance may differ by up to one
        // tick's 11.
        assertEquals(robotPosition.distanceFrom(impactPosition), intercept.impactTime * 11, 11);
    }

    @Test
    public void patternIsReplayedFromItsLatestMatch() {
        PatternAnalyser patternAnalyser = new PatternAnalyser();
        // Back and forth: 5 ticks north at 8, 5 ticks south
        Coordinate position = new Coordinate(100, 100);
        for (int i = 0; i < 33; i++) {
            double velocity = (i % 10 < 5) ? 8 : -8;
            patternAnalyser.update(velocity, 0);
            position.y += velocity;
        }
        // An offset of 10 is the pattern's period, and 23 is the latest end with that offset:
        // moves 13–22 match 23–32.
        assertEquals(23, patternAnalyser.findMatch());
        // The two ticks north still to come, then three south
        Coordinate estimatedPosition =
                patternAnalyser.getEstimatedPosition(23, new Coordinate(), position, 0, 5);
        // Replaying moves 23–27 gives +8, +8, then three of −8, a net 8 south.
        assertEquals(position.y - 8, estimatedPosition.y, 1e-6);
    }

    @Test
    public void impactDistanceIsCappedAndFadesWithTime() {
        Impact impact = new Impact();
        impact.set(new Coordinate(100, 100), 10, new Coordinate(0, 0), 45, 3, 0, 1);
        // As the test expects, a point 10 away at time 10 counts as 10. At 11.5 the same point
        // gives 5, and a point 400 away is capped at 20.
        assertEquals(10, impact.distanceFrom(new Coordinate(110, 100), 10), 1e-9);
        assertEquals(5, impact.distanceFrom(new Coordinate(110, 100), 11.5), 1e-9);
        assertEquals(20, impact.distanceFrom(new Coordinate(500, 100), 10), 1e-9);
    }
}
