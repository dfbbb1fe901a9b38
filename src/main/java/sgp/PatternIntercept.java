/*
 * Aims where the pattern analyser's replay from a fixed match puts the target, and falls back to
 * straight-line motion when the match is negative.
 */
package sgp;

/**
 * Linear intercept whose target position is the pattern analyser's replay from a match.
 */
public class PatternIntercept extends LinearIntercept {
    private PatternAnalyser patternAnalyser;
    private int match;

    public PatternIntercept(PatternAnalyser analyser, int theMatch) {
        patternAnalyser = analyser;
        match = theMatch;
    }

    protected Coordinate getEstimatedPosition(double time) {
        if (match < 0) {
            // No match: straight on
            return super.getEstimatedPosition(time);
        }
        // Passing our position lets a polar analyser, whose override replays the moves around it,
        // be used in place of the plain one.
        return patternAnalyser.getEstimatedPosition(match, bulletStartingPoint, targetStartingPoint, targetHeading, time);
    }
}
