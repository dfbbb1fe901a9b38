/*
 * Hands out intercepts of each firing type built over the analysers of a single target, so every
 * intercept reads the same learnt data. Only the pattern intercept is calculated here. The others
 * come back without calculate having been called, so the caller must run it before reading their
 * aim.
 */
package sgp;

/**
 * Makes the intercepts of every firing type on one target's analysers.
 */
public class InterceptManager {
    private JiggleAnalyser jiggleAnalyser;
    private PatternAnalyser patternAnalyser;
    private AverageLinearAnalyser averageLinearAnalyser;
    private AntiDodgeAnalyser antiDodgeAnalyser;
    public PolarPatternAnalyser polarPatternAnalyser;

    public InterceptManager(JiggleAnalyser jiggle, PatternAnalyser pattern, AverageLinearAnalyser averageLinear,
                            AntiDodgeAnalyser antiDodge, PolarPatternAnalyser polarPattern, Target target) {
        jiggleAnalyser = jiggle;
        patternAnalyser = pattern;
        averageLinearAnalyser = averageLinear;
        antiDodgeAnalyser = antiDodge;
        polarPatternAnalyser = polarPattern;
    }

    /**
     * Null when the target must be jiggling and is not, or must be oscillating and is not.
     */
    public Intercept getJiggleIntercept(boolean mustBeJiggling, boolean mustBeOscilating) {
        // Either requirement alone can refuse. If oscillation is asked for and isOscilating is
        // false, the result is null even when jiggling is not required.
        if ((mustBeJiggling && !jiggleAnalyser.isJiggling) || (mustBeOscilating && !jiggleAnalyser.isOscilating)) {
            return null;
        }
        return new JiggleIntercept(jiggleAnalyser);
    }

    /**
     * Each call makes a fresh intercept, so no aim carries state into the next.
     */
    public Intercept getCircularIntercept() {
        return new CircularIntercept();
    }

    public Intercept getLinearIntercept() {
        return new LinearIntercept();
    }

    public Intercept getAverageLinearIntercept() {
        return new AverageLinearIntercept(averageLinearAnalyser);
    }

    public Intercept getAntiDodgeIntercept() {
        return new AntiDodgeIntercept(antiDodgeAnalyser);
    }

    /**
     * Already calculated. Without a pattern match: null when nullIfNoMatch is set, else the
     * circular intercept.
     */
    public Intercept getPatternIntercept(Coordinate robotPosition, Coordinate targetPosition, double heading,
                                         double velocity, double angularVelocity, double bulletPower,
                                         boolean nullIfNoMatch) {
        // Searches the whole recorded history on every call, so the cost grows with the length of
        // the round.
        int match = patternAnalyser.findMatch();
        Intercept intercept;
        if (match >= 0) {
            intercept = new PatternIntercept(patternAnalyser, match);
        } else if (nullIfNoMatch) {
            return null;
        } else {
            intercept = getCircularIntercept();
        }
        // Both branches are calculated from the same scan values. A missing match therefore falls
        // back to circular aim unless nullIfNoMatch asks for null.
        intercept.calculate(robotPosition, targetPosition, heading, velocity, bulletPower, angularVelocity);
        return intercept;
    }
}
