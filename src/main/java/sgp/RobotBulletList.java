/*
 * Keeps fired bullets until they pass the target and then forgets them, so a hit is credited to a
 * firing type only while its bullet is still in the list.
 */
package sgp;

import java.util.ArrayList;

import robocode.Bullet;

/**
 * The bullets in flight, so that a hit can be credited to the firing type of its bullet.
 */
public class RobotBulletList {
    private ArrayList<RobotBullet> bullets = new ArrayList<RobotBullet>();

    public void add(RobotBullet bullet) {
        bullets.add(bullet);
    }

    // Drops the bullets that have gone further than the target is from where they were fired.
    public void removeOldBullets(Coordinate targetPosition) {
        bullets.removeIf(b -> b.getDistanceTravelled() > b.firingPosition.distanceFrom(targetPosition));
    }

    // The firing type of the tracked bullet, or -1 when the bullet is not tracked
    public int getType(Bullet bullet) {
        for (RobotBullet b : bullets) {
            // Bullet.equals decides, so a separate Bullet object handed back in a hit event is
            // still found when it equals the fired one.
            if (b.bullet.equals(bullet)) {
                return b.type;
            }
        }
        return -1;
    }
}
