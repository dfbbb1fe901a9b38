package sgp;

public class Impact {
    private Coordinate position = new Coordinate();
    private double time = 0;
    private Coordinate bulletStartingPosition = new Coordinate();
    private double bulletVelocity = 17;
    private double bulletPower = 1;
    private double bulletHeading_deg = 0;
    private double bulletStartTime = 0;
    private double weight = 1;

    /**
     * Shared by every instance, so resetParameters changes them for all Impacts.
     */
    private static double ROBOT_RADIUS = 20;
    private static double TIME_BOUNDARY = 3; //how many turns are deemed very relevant to the bullet's impact
    private static double TIME_WEIGHT = 0.01;

    public static void resetParameters(double robotRadius, double timeBoundary, double timeWeight) {
        ROBOT_RADIUS = robotRadius;
        TIME_BOUNDARY = timeBoundary;
        TIME_WEIGHT = timeWeight;
    }

    public void set(Coordinate impactPos, double impactTime, Coordinate bStartPos,
                    double heading, double power, double startTime, double theWeight) {
        // Coordinates are stored by reference, not copied.
        position = impactPos;
        time = impactTime;
        bulletStartingPosition = bStartPos;
        setBulletPower(power);
        bulletHeading_deg = heading;
        bulletStartTime = startTime;
        weight = theWeight;
    }

    private void setBulletPower(double power) {
        bulletPower = power;
        // Power 1 gives speed 17, power 3 gives 11.
        bulletVelocity = 20 - 3 * power;
    }

    // Weighted distance of a robot position from this impact at the given time
    public double distanceFrom(Coordinate robotPosition, double currentTime) {
        double distance = robotPosition.distanceFrom(position);
        // Cap the distance at the robot radius.
        distance = Math.min(distance, ROBOT_RADIUS);
        double timeWeight;

        // We care in the difference in impact time regardless of both are in the future/past
        timeWeight = 1.0 - Math.abs(currentTime - time) / TIME_BOUNDARY;
        timeWeight = Math.max(0.0, timeWeight);
        distance *= timeWeight;

        // Scale by this impact's weight.
        distance *= weight;
        return (distance);
    }

    // Returns the position of the bullet at the given time
    private Coordinate getBulletPosition(double currentTime) {
        double dt = currentTime - bulletStartTime;
        return (new Coordinate(
                bulletStartingPosition.x
                        + dt * bulletVelocity * Math.sin(Math.toRadians(bulletHeading_deg)),
                bulletStartingPosition.y
                        + dt * bulletVelocity * Math.cos(Math.toRadians(bulletHeading_deg))));
    }
}
