/*
 * Keeps one Target and one GunManager per scanned name. Each scan updates the target, holds the
 * radar on it, asks the gun manager for an intercept, fires when the gun is cool and nearly on
 * aim, and turns the gun. Hits are credited back by the hit robot's name. At round end every gun
 * manager saves its rates, because the maps start empty in each round's robot object.
 */
package sgp;

import java.util.HashMap;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * The robot that Robocode loads. It does not move: it keeps a Target and a GunManager for each
 * enemy, aims and fires through the GunManager and saves the hit rates when the round ends.
 */
public class Sgp extends AdvancedRobot {
    private static final double BULLET_POWER = 2;
    private static final String MODULE = "Sgp";

    private HashMap<String, Target> targets = new HashMap<String, Target>();
    private HashMap<String, GunManager> gunManagers = new HashMap<String, GunManager>();

    public void run() {
        // Robocode makes a new robot object each round
        Environment.setRobot(this);
        // Keeps robot and gun turns from dragging the gun and radar along, so the radar hold and
        // the gun aim are each set on their own.
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);
        while (true) {
            // Sweep until an enemy is in the beam; a scan then keeps it there.
            if (getRadarTurnRemaining() == 0) {
                setTurnRadarRight(360);
            }
            execute();
        }
    }

    public void onScannedRobot(ScannedRobotEvent e) {
        Target target = targets.get(e.getName());
        if (target == null) {
            target = new Target(e.getName(), MODULE, BULLET_POWER);
            targets.put(e.getName(), target);
            gunManagers.put(e.getName(), new GunManager(target));
        }
        GunManager gunManager = gunManagers.get(e.getName());
        Coordinate position = new Coordinate(getX(), getY());
        // Absolute bearing: our heading plus the scan's relative bearing, in compass degrees.
        double bearing = getHeading() + e.getBearing();
        target.update(position,
                new Coordinate(
                        getX() + e.getDistance() * Math.sin(Math.toRadians(bearing)),
                        getY() + e.getDistance() * Math.cos(Math.toRadians(bearing))),
                e.getHeading(),
                e.getVelocity());
        // Turn the radar past the enemy so that the next tick scans it again
        setTurnRadarRight(2 * Utils.normalRelativeAngleDegrees(bearing - getRadarHeading()));

        // null means no firing type gave an aim, so the gun neither fires nor turns on this scan.
        Intercept intercept = gunManager.getIntercept(position, BULLET_POWER);
        if (intercept == null) {
            return;
        }
        // Normalised to −180..180 so the gun takes the shorter way round.
        double gunTurn = Utils.normalRelativeAngleDegrees(intercept.bulletHeading_deg - getGunHeading());
        // setFireBullet returns null when it cannot fire, so only bullets that really left the gun
        // are passed on for crediting.
        if (getGunHeat() == 0 && Math.abs(gunTurn) < intercept.angleThreshold) {
            Bullet bullet = setFireBullet(BULLET_POWER);
            if (bullet != null) {
                gunManager.notifyBulletFired(new RobotBullet(bullet));
            }
        }
        setTurnGunRight(gunTurn);
    }

    public void onBulletHit(BulletHitEvent e) {
        GunManager gunManager = gunManagers.get(e.getName());
        if (gunManager != null) {
            // Hits on robots that were never scanned are ignored.
            gunManager.notifyBulletHit(e.getBullet());
        }
    }

    public void onRoundEnded(RoundEndedEvent e) {
        for (Target target : targets.values()) {
            // Every target has a gun manager under the same name, since both are added together on
            // the first scan.
            gunManagers.get(target.name).save(target.module, target.name);
        }
    }
}
