/*
 * Aims at the direct bearing plus the anti-dodge analyser's learnt turn, signed by how the target
 * is moving when the aim is made, then lets the base Intercept finish.
 */
package sgp;

/**
 * Aims at the bearing to the target turned by the anti-dodge analyser's most counted angle.
 */
public class AntiDodgeIntercept extends Intercept {
    private AntiDodgeAnalyser antiDodgeAnalyser;

    public AntiDodgeIntercept(AntiDodgeAnalyser analyser) {
        antiDodgeAnalyser = analyser;
    }

    protected void calculate() {
        bulletHeading_deg = bulletStartingPoint.headingTo(targetStartingPoint)
                + antiDodgeAnalyser.getAngle(bulletStartingPoint, targetStartingPoint, targetHeading, targetVelocity);
        super.calculate();
    }
}
