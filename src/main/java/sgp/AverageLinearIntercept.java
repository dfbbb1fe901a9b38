/*
 * Replaces the scanned velocity with the analyser's average before LinearIntercept's tick search,
 * so the lead follows the target's long-run speed.
 */
package sgp;

/**
 * Linear intercept at the target's average velocity.
 */
public class AverageLinearIntercept extends LinearIntercept {
    private AverageLinearAnalyser averageLinearAnalyser;

    public AverageLinearIntercept(AverageLinearAnalyser analyser) {
        averageLinearAnalyser = analyser;
    }

    protected void calculate() {
        targetVelocity = averageLinearAnalyser.averageVelocity;
        super.calculate();
    }
}
