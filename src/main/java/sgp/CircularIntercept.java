/*
 * Predicts the target along an arc by turning its heading a fixed step each tick before moving it.
 * LinearIntercept's search then finds the tick where the bullet catches it.
 */
package sgp;

/**
 * Linear intercept for a target that keeps turning at its angular velocity.
 */
public class CircularIntercept extends LinearIntercept {
    private double angularVelocity;

    public void calculate(
            double xb,
            double yb,
            double xt,
            double yt,
            double tHeading,
            double vt,
            double bPower,
            double angularVelocity_deg_per_sec) {
        angularVelocity = angularVelocity_deg_per_sec;
        super.calculate(xb, yb, xt, yt, tHeading, vt, bPower, angularVelocity_deg_per_sec);
    }

    // Each tick the target turns, then moves.
    protected Coordinate getEstimatedPosition(double time) {
        Coordinate position = new Coordinate(targetStartingPoint.x, targetStartingPoint.y);
        double heading = targetHeading;
        // A fractional time runs every whole tick below it, so 2.5 runs three ticks. At angular
        // velocity 0 this matches LinearIntercept's straight line for whole times.
        for (int i = 0; i < time; i++) {
            heading += angularVelocity;
            position.x += targetVelocity * Math.sin(Math.toRadians(heading));
            position.y += targetVelocity * Math.cos(Math.toRadians(heading));
        }
        return position;
    }
}
