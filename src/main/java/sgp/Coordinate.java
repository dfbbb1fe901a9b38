/*
 * A mutable battlefield point with distance, near-equality and compass heading between points.
 */
package sgp;

import java.io.Serializable;

/**
 * A point on the battlefield. Headings are in degrees, 0 up the screen and clockwise.
 */
public class Coordinate implements Serializable {
    public double x;
    public double y;

    // Positions computed from scans carry rounding, so points closer than this are the same.
    private static final double TOLERANCE = 0.1;

    public Coordinate() {
    }

    public Coordinate(double x, double y) {
        set(x, y);
    }

    public void set(double newX, double newY) {
        x = newX;
        y = newY;
    }

    public void set(Coordinate c) {
        set(c.x, c.y);
    }

    public double distanceFrom(Coordinate c) {
        return Math.hypot(c.x - x, c.y - y);
    }

    public boolean isEqualTo(Coordinate c) {
        return distanceFrom(c) < TOLERANCE;
    }

    public double headingTo(Coordinate c) {
        // Swapping x and y in atan2 gives compass degrees. From (0,0), the point (1,0) is 90,
        // (0,-1) is 180 and (-1,0) is −90, so results run from −180 to 180.
        return Math.toDegrees(Math.atan2(c.x - x, c.y - y));
    }
}
