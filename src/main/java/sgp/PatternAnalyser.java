/*
 * Appends one {velocity, heading change} pair per update and searches backwards for the latest
 * earlier ten-move stretch that matches the newest ten. It then replays the moves that followed
 * that stretch, cycling back to the match when the history runs out. The index from findMatch
 * feeds getMove and getEstimatedPosition, which subclasses reuse with other meanings for the two
 * values.
 */
package sgp;

import java.util.ArrayList;

/**
 * Records the target's moves and predicts by replaying what followed the latest earlier stretch
 * of moves that matches the newest ones.
 */
public class PatternAnalyser {
    // How many of the newest moves an earlier stretch must match
    private static final int MATCH_LENGTH = 10;
    // How far apart two recorded values may be and still match
    private static final double TOLERANCE = 0.5;

    // One move a tick: {velocity, heading change in degrees}
    protected ArrayList<double[]> moves = new ArrayList<double[]>();

    public void update(double velocity, double headingChange) {
        moves.add(new double[] {velocity, headingChange});
    }

    /**
     * The index of the move that followed the latest earlier stretch matching the newest moves, or
     * -1 while the history is short or nothing matches.
     */
    public int findMatch() {
        int size = moves.size();
        // end starts at size − 1 so the newest stretch never matches itself, and stops at
        // MATCH_LENGTH so end − i never drops below 0. With fewer than 11 moves the loop never
        // runs and the result is −1.
        for (int end = size - 1; end >= MATCH_LENGTH; end--) {
            int i = 1;
            // Compares the stretch ending just before end with the newest stretch, newest move
            // first. For example, with 33 moves and a period of 10, end 23 pairs moves 13–22 with
            // 23–32.
            while (i <= MATCH_LENGTH && isMatching(moves.get(end - i), moves.get(size - i))) {
                i++;
            }
            if (i > MATCH_LENGTH) {
                return end;
            }
        }
        return -1;
    }

    private boolean isMatching(double[] move0, double[] move1) {
        return Math.abs(move0[0] - move1[0]) <= TOLERANCE && Math.abs(move0[1] - move1[1]) <= TOLERANCE;
    }

    // The i-th move after the match; past the newest move the replay starts again at the match.
    protected double[] getMove(int match, int i) {
        // % binds before +, so the index cycles over match..size − 1. For example, match 23, size
        // 33 and i 12 give 23 + 2 = 25. A match from findMatch is always below size, so the
        // divisor is at least 1.
        return moves.get(match + i % (moves.size() - match));
    }

    /**
     * Where the target at position and heading is after the given ticks, if it moves as it did
     * after the match. The robot's position is not needed here.
     */
    public Coordinate getEstimatedPosition(int match, Coordinate robotPosition, Coordinate position,
                                           double heading, double time) {
        Coordinate estimatedPosition = new Coordinate(position.x, position.y);
        for (int i = 0; i < time; i++) {
            double[] move = getMove(match, i);
            // The heading turns before each step, matching how each recorded pair holds the turn
            // taken up to that scan.
            heading += move[1];
            estimatedPosition.x += move[0] * Math.sin(Math.toRadians(heading));
            estimatedPosition.y += move[0] * Math.cos(Math.toRadians(heading));
        }
        return estimatedPosition;
    }
}
