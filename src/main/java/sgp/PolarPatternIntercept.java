/*
 * Fixes the polar analyser's current match at construction, so later updates do not change this
 * intercept's replay.
 */
package sgp;

/**
 * Pattern intercept on the polar pattern analyser's latest match.
 */
public class PolarPatternIntercept extends PatternIntercept {
    public PolarPatternIntercept(PolarPatternAnalyser analyser) {
        super(analyser, analyser.findMatch());
    }
}
