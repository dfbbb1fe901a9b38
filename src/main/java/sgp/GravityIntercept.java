/*
 * Aims at the target's running mean position as if the target stood there.
 */
package sgp;

/**
 * Aims at the target's centre of gravity, the average of the positions it has been seen at.
 */
public class GravityIntercept extends LinearIntercept {
    private Target target;

    public GravityIntercept(Target theTarget) {
        target = theTarget;
    }

    /**
     * Returns the same point at every time, so the inherited search ends at the first tick the
     * bullet covers the distance to it.
     */
    protected Coordinate getEstimatedPosition(double time) {
        return target.centreOfGravity;
    }
}
