/*
 * Steps time forward one tick at a time until a bullet fired now could have covered the distance
 * to the target's estimated position. It then aims at that position and records it, with the tick,
 * as the impact.
 */
package sgp;

/**
 * Aims where a bullet meets the target's estimated position, stepping one tick at a time.
 * Subclasses change the estimate alone; here the target goes straight on at its heading and
 * velocity.
 */
public class LinearIntercept extends Intercept {
    // No bullet flies longer than this, so a prediction that outruns the bullet ends here
    private static final double MAX_TIME = 500;

    // The target's position the given number of ticks after the aim
    protected Coordinate getEstimatedPosition(double time) {
        return new Coordinate(
                targetStartingPoint.x + time * targetVelocity * Math.sin(Math.toRadians(targetHeading)),
                targetStartingPoint.y + time * targetVelocity * Math.cos(Math.toRadians(targetHeading)));
    }

    protected void calculate() {
        double bulletVelocity = 20 - 3 * bulletPower;
        double time = 0;
        Coordinate estimatedPosition = getEstimatedPosition(time);
        // Take a still target 400 away at power 3 (speed 11): 36 × 11 = 396 falls short and 37 ×
        // 11 = 407 does not, so the impact time is 37.
        while (time * bulletVelocity < bulletStartingPoint.distanceFrom(estimatedPosition) && time < MAX_TIME) {
            time++;
            estimatedPosition = getEstimatedPosition(time);
        }
        impactTime = time;
        impactPoint.set(estimatedPosition);
        bulletHeading_deg = bulletStartingPoint.headingTo(estimatedPosition);
        super.calculate();
    }
}
