/*
 * Stores each tick's sideways and advancing speed relative to our robot in the inherited move
 * list, so the same matching works on them. It replays them as bearing and distance changes around
 * our position.
 */
package sgp;

/**
 * Pattern matching on the target's movement relative to our robot: its sideways and advancing
 * speed, replayed around our position.
 */
public class PolarPatternAnalyser extends PatternAnalyser {
    public void update(Coordinate robotPosition, Coordinate targetPosition, double heading, double velocity) {
        double relativeHeading = Math.toRadians(heading - robotPosition.headingTo(targetPosition));
        // Sideways speed is positive clockwise around our robot; advancing speed towards it.
        update(velocity * Math.sin(relativeHeading), -velocity * Math.cos(relativeHeading));
    }

    public Coordinate getEstimatedPosition(int match, Coordinate robotPosition, Coordinate position,
                                           double heading, double time) {
        double bearing = robotPosition.headingTo(position);
        double distance = robotPosition.distanceFrom(position);
        // The replay stops once the distance is no longer positive.
        for (int i = 0; i < time && distance > 0; i++) {
            double[] move = getMove(match, i);
            // Sideways speed over distance is the bearing change in radians. For example, 8
            // sideways at distance 400 turns 0.02 rad, about 1.15 degrees.
            bearing += Math.toDegrees(move[0] / distance);
            distance -= move[1];
        }
        return new Coordinate(
                robotPosition.x + distance * Math.sin(Math.toRadians(bearing)),
                robotPosition.y + distance * Math.cos(Math.toRadians(bearing)));
    }
}
