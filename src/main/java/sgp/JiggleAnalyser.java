package sgp;

import java.io.Serializable;

/* Record of stop and jump
   By collecting two moments of stopping, it make possible to predict
   the time between next movement.
*/
public class JiggleAnalyser implements Serializable{
    // Two stopping position and jumping distance are recorded
    // A robot might be stopping on the very near position as last time
    private Coordinate stoppedPosition0 = new Coordinate();
    private Coordinate stoppedPosition1 = new Coordinate();

    // New one. This is for prediction purposes
    private Coordinate nextStoppedPosition = new Coordinate();

    // The position of jiggling robot
    private Coordinate position = new Coordinate();

    private double velocity = 0;
    private double previousVelocity = 0;
    private double velocity2 = 0;
    private double previousTime = 0;

    private double distanceFromStoppedPosition = 0; // Distance from last stopped position

    // Time since the robot last stopped
    private double timeInCurrentMovement = 0;

    private double jiggleLength0;
    private double jiggleLength1;

    // Length of stopping time.
    private int stopDuration0;
    private int stopDuration1;

    // Stopped time in game time
    private double stoppedTime0;
    private double stoppedTime1;

    private final double MAX_JIGGLE_LENGTH = 200;

    /* Value to signify whether jumps are too long
       because of overshoeting or keep moving too long.
    */
    private final double JIGGLE_OVERSHOOT_THRESHOLD = 40;
    private final double JIGGLE_EXTRA_TIME_THRESHOLD = 5;

    // are we jiggling at the moment?
    public boolean isJiggling = false;
    private boolean lastIsJiggling = false;
    private boolean lastIsOscilating = false;
    public boolean isOscilating = false;
    public boolean isUpdated = false;

    public JiggleAnalyser() {
        reset();
    }

    public void reset() {
        // Assume robots may not be stopped
        isJiggling = false;
        isOscilating= false;
        isUpdated = true;
        // Set these stopped position far from battle field
        stoppedPosition0.set(-1000, -1000);
        stoppedPosition1.set(-2000, -2000);
        // Jiggle length is also assumed to be far
        jiggleLength0 = 1000;
        // With both lengths above MAX_JIGGLE_LENGTH, isJiggling stays false until two real moves
        // of 200 or less are recorded.
        jiggleLength1 = 1000;
        // Stopped duration
        stopDuration0 = 0;
        stopDuration1 = 0;
        // Stopped times
        stoppedTime0 = 0;
        stoppedTime1 = 0;

        distanceFromStoppedPosition = 0;
        velocity = 0;
        previousVelocity = 0;
        previousTime = 0;
        velocity2 = 0;
    }

    private int sign(double d) {
        if (d > 0) {
            return 1;
        } else if (d < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /** Update function
     **/
    public void update(Coordinate p, double v, double h) {
        position.set(p);
        velocity = v;
        // How long since the robot last stopped
        timeInCurrentMovement = Environment.getTime() - stoppedTime0;
        // Stopped or reversing counts as a stop
        if (velocity == 0 || sign(velocity) + sign(previousVelocity) == 0) {
            // The sign sum is 0 when one sign is +1 and the other -1, so a change from 5 to -3
            // counts as a stop without ever reaching zero speed.
            updateStopped(p, v, h);
        } else {
            updateMoving(p, v, h);
        }


        // True only on an update where either flag flipped.
        isUpdated =
                (!lastIsJiggling && isJiggling
                        || lastIsJiggling && !isJiggling
                        || !lastIsOscilating && isOscilating
                        || lastIsOscilating && !isOscilating);
        lastIsJiggling = isJiggling;
        lastIsOscilating = isOscilating;

        // Must come after the stop test above, which compares against the previous tick's
        // velocity.
        previousVelocity = velocity;

        velocity2 = previousVelocity;
        previousTime = Environment.getTime();
    }

    // Called when the enemy robot is stopped or reverses.
    public void updateStopped(Coordinate currentPosition,
                              double currentVelocity, double currentHeading_deg) {
        // Still at the same stopped position as last time?
        if (position.isEqualTo(stoppedPosition0)) {
            stopDuration0++;
            // Stop jiggling if this stop lasts too long
            isJiggling = (stopDuration0 < stopDuration1 + 3) ? isJiggling : false;

        } else {
            // Record moving data
            jiggleLength1 = jiggleLength0;
            // Length of the move just finished, from the previous stop to here.
            jiggleLength0 = position.distanceFrom(stoppedPosition0);

            stoppedPosition1.set(stoppedPosition0);
            stoppedPosition0.set(position);
            // Until movement says otherwise, the next stop is predicted at the stop before last,
            // as in back-and-forth motion.
            nextStoppedPosition.set(stoppedPosition1);

            stopDuration1 = stopDuration0;
            stopDuration0 = 0;
            stoppedTime1 = stoppedTime0;
            stoppedTime0 = Environment.getTime();
            timeInCurrentMovement = 0;
            distanceFromStoppedPosition = 0;

            // Judge jiggling
            isJiggling =
                    (jiggleLength1 <= MAX_JIGGLE_LENGTH && jiggleLength0 <= MAX_JIGGLE_LENGTH);
        }


    }
    // Called while the enemy robot keeps moving in the same direction.
    public void updateMoving(Coordinate currentPosition,
                             double currentVelocity, double currentHeading_deg) {
        // Time between the last two stops
        double cycleTime = stoppedTime0 - stoppedTime1;

        // Distances from the last two stopped positions
        distanceFromStoppedPosition = position.distanceFrom(stoppedPosition0);
        double distanceFromLastStoppedPosition = position.distanceFrom(stoppedPosition1);

        // The predicted stop lies jiggleLength0 minus the distance travelled ahead, or behind when
        // velocity is negative: a 100 jump with 30 done puts it 70 away.
        double signV = (currentVelocity >= 0) ? 1 : -1;

        // Calculate the nextStoppedPosition, and store in the variable
        nextStoppedPosition.set(
                position.x
                        + signV
                        * (jiggleLength0 - distanceFromStoppedPosition)
                        * Math.sin(Math.toRadians(currentHeading_deg)),
                position.y
                        + signV
                        * (jiggleLength0 - distanceFromStoppedPosition)
                        * Math.cos(Math.toRadians(currentHeading_deg)));
        // Oscillating if closer to the previous stop than one jiggle length
        isOscilating = distanceFromLastStoppedPosition < jiggleLength0;
        // Tolerances: with a 100 jump and a 12-tick cycle, jiggling holds until the robot is 140
        // from the last stop or has moved for 17 ticks.
        isJiggling =
                (distanceFromStoppedPosition < JIGGLE_OVERSHOOT_THRESHOLD + jiggleLength0
                        && timeInCurrentMovement < JIGGLE_EXTRA_TIME_THRESHOLD + cycleTime
                        && jiggleLength1 <= MAX_JIGGLE_LENGTH
                        && jiggleLength0 <= MAX_JIGGLE_LENGTH);
    }

    /**
     * Replays the last cycle at constant speed from stoppedPosition0 toward nextStoppedPosition; k
     * = 0 is the last stop and k = 1 the predicted one.
     */
    public Coordinate getEstimatedPosition(double time) {
        // Time between the last two stops
        double cycleTime = stoppedTime0 - stoppedTime1;
        double movingTime = cycleTime - stopDuration0;

        // Assumes constant speed over the moving part of the cycle.
        double v = jiggleLength0 / movingTime;

        // estimatedTime is the time at which the jiggler is in the same stage of movement
        // as the current time
        double estimatedTime =
                isOscilating
                        ? (time + timeInCurrentMovement) % (2 * cycleTime)
                        : (time + timeInCurrentMovement) % cycleTime;
        // Where the k is decimal fraction between movements
        double k = distanceFromStoppedPosition / jiggleLength0;

        // The oscillating period is two cycles: out, wait, back, wait. With cycleTime 10,
        // movingTime 8 and jump 80 (v = 10), estimatedTime 4 gives k = 0.5, 9 gives 1, 14 gives
        // 0.5, 19 gives 0.
        if (isOscilating) {
            if (estimatedTime < movingTime) {
                // From the statrt to moving distance
                k = v * estimatedTime / jiggleLength0;
            } else if (estimatedTime < cycleTime) {
                k = 1;
            } else if (estimatedTime < cycleTime + movingTime) {
                k = 1 - v * (estimatedTime - cycleTime) / jiggleLength0;
            } else {
                k = 0;
            }
        } else {
            // Here k counts whole cycles, so it exceeds 1 and extrapolates along the same line:
            // total 25 with cycle 10 and moving time 8 gives 2 + 5/8 = 2.625.
            if (estimatedTime < movingTime) {
                k = Math.floor((time + timeInCurrentMovement) / cycleTime) + estimatedTime / movingTime;
            } else if (estimatedTime <= cycleTime) {
                k = Math.ceil((time + timeInCurrentMovement) / cycleTime);
            }
        }
        return new Coordinate(
                stoppedPosition0.x + k * (nextStoppedPosition.x - stoppedPosition0.x),
                stoppedPosition0.y + k * (nextStoppedPosition.y - stoppedPosition0.y));
    }
}
