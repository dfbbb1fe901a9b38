/*
 * Wraps a Robocode bullet with its firing point and game time so its flight distance can be worked
 * out later. type stays 0 until the firer sets it.
 */
package sgp;

import robocode.Bullet;

/**
 * A fired bullet with where and when it was fired, tagged with the firing type that aimed it.
 */
public class RobotBullet {
    public Bullet bullet;
    public int type;
    public Coordinate firingPosition;
    public long firingTime;

    public RobotBullet(Bullet theBullet) {
        bullet = theBullet;
        firingPosition = new Coordinate(theBullet.getX(), theBullet.getY());
        firingTime = Environment.getTime();
    }

    // How far the bullet has gone since it was fired
    public double getDistanceTravelled() {
        // Ticks since firing times speed; for example, 50 ticks at 11 gives 550.
        return (Environment.getTime() - firingTime) * bullet.getVelocity();
    }
}
