/*
 * Solves where to aim a bullet of given power so that it meets a target moving straight at
 * constant speed and heading, using compass degrees with x from sine and y from cosine. The
 * eight-number calculate stores its inputs, sets bulletHeading_deg, impactTime and impactPoint,
 * then calls the protected calculate() hook, which fills distance and angleThreshold.
 */
package sgp;

public class Intercept
{
	public double bulletHeading_deg;
	public Coordinate impactPoint = new Coordinate(0,0);

	public double targetHeading;
	public double targetVelocity;
	public double bulletPower;
	/**
	 * Half-angle the target radius covers at the firing distance, e.g. radius 20 at distance 200
	 * gives atan(0.1) = 5.7 degrees.
	 */
	public double angleThreshold;
	public double distance;
	public double targetRadius = 20; // Should be less (assume the intercept is within the center of the robot).

    protected Coordinate bulletStartingPoint = new Coordinate();
    protected Coordinate targetStartingPoint = new Coordinate();
    protected double impactTime;

	public Intercept(double tRadius){
		targetRadius = tRadius;
	}

	public Intercept(){
		targetRadius = 20;
	}

    // copy the parameters into fields, compute the intercept, then call this.calculate.
    public void calculate(
            double xb,
            double yb,
            double xt,
            double yt,
            double tHeading,
            double vt,
            double bPower,
            double angularVelocity_deg_per_sec) {
        // assuming targetHeading is heading in degrees
        bulletStartingPoint.x = xb;
        bulletStartingPoint.y = yb;
        targetStartingPoint.x = xt;
        targetStartingPoint.y = yt;
        targetHeading = tHeading;
        targetVelocity = vt;
        bulletPower = bPower;

        //Compute intercept
        double vb = 20 - 3.0*bulletPower;
        double dX = xt - xb;
        double dY = yt - yb;
        double r = Math.sqrt(dX*dX + dY*dY);
        double K = (vt / vb)
                * (dX * Math.cos(Math.toRadians(targetHeading))
                - dY * Math.sin(Math.toRadians(targetHeading)));
        // Bearing to the target, 180 minus atan2(dX, -dY), less the lead angle asin(K/r); K/r is
        // the target's sideways speed as a fraction of bullet speed, and past plus or minus 1 asin
        // gives NaN.
        bulletHeading_deg =
                180
                        - Math.toDegrees(Math.asin(K / r))
                        - Math.toDegrees(Math.atan2(dX, -dY));

        double A = vb * Math.cos(Math.toRadians(bulletHeading_deg))
                - vt * Math.cos(Math.toRadians(targetHeading));
        double B = vb * Math.sin(Math.toRadians(bulletHeading_deg))
                - vt * Math.sin(Math.toRadians(targetHeading));
        // Time of closest approach along the relative velocity; e.g. a still target 100 north at
        // power 1 gives A = 17, B = 0, t = 100*17/289 = 5.88.
        impactTime = (dY * A + dX * B) / (A * A + B * B);
        impactPoint.x = xb + vb * Math.sin(Math.toRadians(bulletHeading_deg)) * impactTime;
        impactPoint.y = yb + vb * Math.cos(Math.toRadians(bulletHeading_deg)) * impactTime;

        calculate();
    }

	public void calculate(Coordinate bulletStartPosition,
						  Coordinate targetPosition, double tHeading, double vt, double bPower, double angularVelocity_deg_per_sec) {
        calculate(
                bulletStartPosition.x,
                bulletStartPosition.y,
                targetPosition.x,
                targetPosition.y,
                tHeading,
                vt,
                bPower,
                angularVelocity_deg_per_sec);
	}

	protected void init() {
	}

	protected void calculate() {
		// Calculate the distance and targetRadius angle.
		distance = bulletStartingPoint.distanceFrom(targetStartingPoint);
		// A zero distance makes the ratio infinite, which gives 90 degrees.
		angleThreshold = Math.toDegrees(Math.atan(targetRadius / distance));
	}
}
