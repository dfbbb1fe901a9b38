/*
 * Supplies target positions from the JiggleAnalyser's stop-and-go prediction, otherwise aiming as
 * a LinearIntercept does.
 */
package sgp;

public class JiggleIntercept extends LinearIntercept
{
    JiggleAnalyser jiggleAnalyser;

    public JiggleIntercept(JiggleAnalyser analyser) {
        jiggleAnalyser = analyser;
    }

    protected Coordinate getEstimatedPosition(double time) {
        return jiggleAnalyser.getEstimatedPosition(time);
    }

}
