/*
 * Sends a virtual wave at the target on each update. When a wave has covered the target's current
 * distance, the target's bearing turn is counted in one of fifteen bins, and getAngle turns a
 * direct aim by the most counted bin. The same getDirection sign is applied when counting and when
 * reading, so a bin stands for turning with or against the target's sideways motion.
 */
package sgp;

import java.util.ArrayList;

import robocode.util.Utils;

/**
 * Learns where the target goes while a bullet aimed straight at it is in flight. Each update sends
 * a virtual wave from our robot at the speed of our bullets; when a wave reaches the target, the
 * target's bearing change since the wave started is counted in a bin, as a share of the largest
 * escape angle, signed by the target's sideways direction when the wave started.
 */
public class AntiDodgeAnalyser {
    private static final int BIN_COUNT = 15;
    private int[] binCounts = new int[BIN_COUNT];
    private ArrayList<Wave> waves = new ArrayList<Wave>();
    private double bulletVelocity;

    // A virtual bullet fired straight at the target
    private static class Wave {
        Coordinate origin;
        long startTime;
        double bearing;
        int direction;
    }

    public AntiDodgeAnalyser(double bulletPower) {
        bulletVelocity = 20 - 3 * bulletPower;
    }

    public void update(Coordinate robotPosition, Coordinate targetPosition, double heading, double velocity) {
        long time = Environment.getTime();
        for (int i = waves.size() - 1; i >= 0; i--) {
            Wave wave = waves.get(i);
            // A wave has arrived once the ticks since it started, times bullet speed, reach the
            // distance from its origin to where the target is now.
            if ((time - wave.startTime) * bulletVelocity >= wave.origin.distanceFrom(targetPosition)) {
                double bearingChange =
                        Utils.normalRelativeAngleDegrees(wave.origin.headingTo(targetPosition) - wave.bearing);
                // Positive when the bearing turned the way the target was moving sideways at wave
                // start. Clamped to −1..1, so turns beyond the escape angle land in the end bins.
                double share = Math.max(-1, Math.min(1, wave.direction * bearingChange / getMaximumEscapeAngle()));
                // Maps −1..1 onto bins 0..14, with 0 in the middle bin 7. For example, share 0.5
                // gives 1.5 / 2 × 14 = 10.5, which rounds to 11.
                binCounts[(int) Math.round((share + 1) / 2 * (BIN_COUNT - 1))]++;
                waves.remove(i);
            }
        }
        Wave wave = new Wave();
        wave.origin = new Coordinate(robotPosition.x, robotPosition.y);
        wave.startTime = time;
        wave.bearing = robotPosition.headingTo(targetPosition);
        wave.direction = getDirection(robotPosition, targetPosition, heading, velocity);
        waves.add(wave);
    }

    /**
     * The angle to add to the bearing of a target moving this way: that of the most counted bin,
     * the middle one (no turn) while nothing is counted.
     */
    public double getAngle(Coordinate robotPosition, Coordinate targetPosition, double heading, double velocity) {
        // A later bin replaces the best only with a strictly larger count. The middle bin
        // therefore wins every tie with it, including the all-empty start, and other ties go to
        // the lower index.
        int mostCounted = BIN_COUNT / 2;
        for (int i = 0; i < BIN_COUNT; i++) {
            if (binCounts[i] > binCounts[mostCounted]) {
                mostCounted = i;
            }
        }
        // Undoes the binning: bin 11 gives 22 / 14 − 1 ≈ 0.571 of the escape angle.
        double share = 2.0 * mostCounted / (BIN_COUNT - 1) - 1;
        return getDirection(robotPosition, targetPosition, heading, velocity) * share * getMaximumEscapeAngle();
    }

    private double getMaximumEscapeAngle() {
        // 8 is Robocode's top robot speed. At power 2 the bullet flies 14 a tick, and this gives
        // asin(8/14) ≈ 34.8 degrees.
        return Math.toDegrees(Math.asin(8 / bulletVelocity));
    }

    // 1 when the target moves clockwise around our robot or not sideways at all, else -1
    private int getDirection(Coordinate robotPosition, Coordinate targetPosition, double heading, double velocity) {
        double relativeHeading = Math.toRadians(heading - robotPosition.headingTo(targetPosition));
        return (velocity * Math.sin(relativeHeading) < 0) ? -1 : 1;
    }
}
