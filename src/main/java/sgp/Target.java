/*
 * Stores the latest scan of one enemy, derives its turn rate and running mean position, and passes
 * each scan to every movement analyser in a fixed order. The analysers are public so the gun side
 * can build intercepts on them, and the estimate methods extrapolate from the last scan time.
 */
package sgp;

import robocode.util.Utils;

/**
 * An enemy robot as last scanned, with the analysers that learn its movement.
 */
public class Target {
    public String name;
    // First part of the hit-rate file's name
    public String module;
    public Coordinate position = new Coordinate();
    public double heading;
    public double velocity;
    public double angularVelocity = 0; // degrees a tick
    // Average of the positions from all updates
    public Coordinate centreOfGravity = new Coordinate();
    private long time;
    private int updateCount = 0;

    public JiggleAnalyser jiggleAnalyser = new JiggleAnalyser();
    public PatternAnalyser patternAnalyser = new PatternAnalyser();
    public AverageLinearAnalyser averageLinearAnalyser = new AverageLinearAnalyser();
    public AntiDodgeAnalyser antiDodgeAnalyser;
    public PolarPatternAnalyser polarPatternAnalyser = new PolarPatternAnalyser();

    public Target(String theName, String theModule, double bulletPower) {
        name = theName;
        module = theModule;
        // The waves must fly at the speed of the power actually fired, and Sgp passes the same
        // power here and to setFireBullet.
        antiDodgeAnalyser = new AntiDodgeAnalyser(bulletPower);
    }

    /**
     * Records a scan at the current game time, taken from our robot's position, and feeds every
     * analyser.
     */
    public void update(Coordinate robotPosition, Coordinate newPosition, double newHeading, double newVelocity) {
        long newTime = Environment.getTime();
        // The first scan has no earlier heading, and a second scan in the same tick would divide
        // by zero, so both keep the previous rate. For example, heading 350 then 10 two ticks
        // later normalises to 20 and gives 10 degrees a tick.
        if (updateCount > 0 && newTime > time) {
            angularVelocity = Utils.normalRelativeAngleDegrees(newHeading - heading) / (newTime - time);
        }
        time = newTime;
        position.set(newPosition);
        heading = newHeading;
        velocity = newVelocity;
        updateCount++;
        // Incremental mean: the first update sets the centre to the position, the second halves
        // the gap, and so on.
        centreOfGravity.set(
                centreOfGravity.x + (position.x - centreOfGravity.x) / updateCount,
                centreOfGravity.y + (position.y - centreOfGravity.y) / updateCount);

        jiggleAnalyser.update(position, velocity, heading);
        // The pattern analyser takes the rate just computed, so each recorded move carries this
        // scan's turn.
        patternAnalyser.update(velocity, angularVelocity);
        averageLinearAnalyser.update(velocity);
        antiDodgeAnalyser.update(robotPosition, position, heading, velocity);
        polarPatternAnalyser.update(robotPosition, position, heading, velocity);
    }

    // Carried on from the last scan: straight on at the last velocity, the heading turning at the
    // last angular velocity.
    public Coordinate getEstimatedPosition(long atTime) {
        // Uses the last heading unturned; an atTime before the scan time runs the line backwards.
        return new Coordinate(
                position.x + (atTime - time) * velocity * Math.sin(Math.toRadians(heading)),
                position.y + (atTime - time) * velocity * Math.cos(Math.toRadians(heading)));
    }

    public double getEstimatedHeading(long atTime) {
        return heading + (atTime - time) * angularVelocity;
    }

    public double getEstimatedVelocity(long atTime) {
        return velocity;
    }
}
