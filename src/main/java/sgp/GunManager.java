/*
 * Chooses a targeting method for one enemy from learned hit rates, builds an aiming Intercept with
 * it, and updates those rates from bullet outcomes. getIntercept asks HitRateArray for the index
 * with the highest rate and remembers it. It then gets intercepts from InterceptManager or builds
 * one directly, trying the next one in a chain whenever one yields null. notifyBulletFired must
 * follow getIntercept for each shot, since it tags the bullet with the remembered index and
 * records a miss sample; notifyBulletHit finds that tag again through RobotBulletList and records
 * a hit. Rates are loaded from the data file at construction and can be saved or reloaded per
 * module and robot name.
 */
package sgp;

import robocode.Bullet;

public class GunManager {
    /**
     * Every firing type starts at 0.4, so until loaded or learned values differ, index 0 has the
     * highest rate by the lowest-index tie rule and is picked first.
     */
    private HitRateArray hitRateArray = new HitRateArray(0.4);
    /**
     * Index chosen by the latest getIntercept call; starts at 1, so a bullet reported before any
     * getIntercept call is tagged type 1.
     */
    private int mostRecentFiringType = 1;
    /**
     * Fired bullets with their firing type, kept so a hit Bullet can be traced back to the type
     * that aimed it.
     */
    private RobotBulletList bulletList = new RobotBulletList();
    private Target target = null;
    private InterceptManager interceptManager = null;

    public GunManager(Target theTarget) {
        target = theTarget;
        // The InterceptManager shares the target's analysers and the Target itself, so intercepts
        // use whatever the Target has gathered by the time getIntercept runs.
        interceptManager = new InterceptManager(
                target.jiggleAnalyser,
                target.patternAnalyser,
                target.averageLinearAnalyser,
                target.antiDodgeAnalyser,
                target.polarPatternAnalyser,
                target);
        // Load any saved hit-rate data for this target
        reset(target.module, target.name);
    }

    /*
     * This returns the full Intercept class which has results already calculated and
     * accessable Different fire-types might return different intercept classes.
     */
    public Intercept getIntercept(Coordinate robotPosition, double bulletPower) {
        Intercept intercept = null;

        // Use the firing type with the best hit rate
        // Ties go to the lowest index, since only a strictly higher rate replaces the best.
        int type = hitRateArray.getMaximumRateIndex();
        // Stored before any intercept is built, so the next notifyBulletFired credits this type
        // even when the result below is null.
        mostRecentFiringType = type;

        // Target state is extrapolated to the current game time, and the same values go to both
        // getPatternIntercept and calculate.
        long currentTime = Environment.getRobot().getTime();
        Coordinate targetPosition = target.getEstimatedPosition(currentTime);
        double targetHeading = target.getEstimatedHeading(currentTime);
        double targetVelocity = target.getEstimatedVelocity(currentTime);
        // Angular velocity is the last measured value and is not extrapolated like the other
        // three.
        double targetAngularVelocity = target.angularVelocity;

        // Each case tries its intercepts in order and keeps the first non-null one; for example,
        // type 2 tries a jiggle intercept, then a pattern intercept, then a circular one.
        switch (type) {
            case 0:
                intercept = interceptManager.getAntiDodgeIntercept();
                break;
            case 1:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null) {
                    intercept = interceptManager.getCircularIntercept();
                }
                break;
            case 2:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null) {
                    intercept = interceptManager.getPatternIntercept(
                            robotPosition,
                            targetPosition,
                            targetHeading,
                            targetVelocity,
                            targetAngularVelocity,
                            bulletPower,
                            true);
                }
                if (intercept == null) {
                    intercept = interceptManager.getCircularIntercept();
                }
                break;
            case 3:
                intercept = interceptManager.getJiggleIntercept(true, true);
                if (intercept == null) {
                    // Pattern intercepts returned early, here and in later cases, go back exactly
                    // as getPatternIntercept produced them and skip the calculate call at the end;
                    // they were given the same firing inputs directly.
                    return interceptManager.getPatternIntercept(
                            robotPosition,
                            targetPosition,
                            targetHeading,
                            targetVelocity,
                            targetAngularVelocity,
                            bulletPower,
                            false);
                }
                break;
            case 4:
                return interceptManager.getPatternIntercept(
                        robotPosition,
                        targetPosition,
                        targetHeading,
                        targetVelocity,
                        targetAngularVelocity,
                        bulletPower,
                        false);
            case 5:
                intercept = interceptManager.getJiggleIntercept(true, true);
                if (intercept == null) {
                    intercept = interceptManager.getPatternIntercept(
                            robotPosition,
                            targetPosition,
                            targetHeading,
                            targetVelocity,
                            targetAngularVelocity,
                            bulletPower,
                            true);
                }
                if (intercept == null) {
                    intercept = interceptManager.getCircularIntercept();
                }
                break;
            case 6:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null) {
                    intercept = interceptManager.getAntiDodgeIntercept();
                }
                break;
            case 7:
                intercept = interceptManager.getJiggleIntercept(false, false);
                break;
            case 8:
                // A new GravityIntercept is never null, so this type never reaches the null return
                // below.
                intercept = new GravityIntercept(target);
                break;
            case 9:
                intercept = interceptManager.getJiggleIntercept(true, true);
                if (intercept == null && target != null) {
                    intercept = new GravityIntercept(target);
                }
                break;
            case 10:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null && target != null) {
                    intercept = new GravityIntercept(target);
                }
                break;
            case 11:
                // Without a polar pattern analyser, this prints a message to standard output and
                // aims with a circular intercept instead.
                if (interceptManager.polarPatternAnalyser != null) {
                    intercept = new PolarPatternIntercept(interceptManager.polarPatternAnalyser);
                } else {
                    System.out.println("No PolarPatternAnalyser");
                    intercept = interceptManager.getCircularIntercept();
                }
                break;
            case 12:
                intercept = interceptManager.getAverageLinearIntercept();
                break;
            case 13:
                intercept = new RandomIntercept();
                break;
            case 14:
                intercept = interceptManager.getCircularIntercept();
                break;
            case 15:
                intercept = interceptManager.getLinearIntercept();
                break;
            case 16:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null) {
                    intercept = interceptManager.getCircularIntercept();
                }
                break;
            case 17:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null) {
                    return interceptManager.getPatternIntercept(
                            robotPosition,
                            targetPosition,
                            targetHeading,
                            targetVelocity,
                            targetAngularVelocity,
                            bulletPower,
                            false);
                }
                break;
            case 18:
                intercept = interceptManager.getJiggleIntercept(true, true);
                if (intercept == null) {
                    intercept = interceptManager.getAntiDodgeIntercept();
                }
                break;
            case 19:
                return interceptManager.getPatternIntercept(
                        robotPosition,
                        targetPosition,
                        targetHeading,
                        targetVelocity,
                        targetAngularVelocity,
                        bulletPower,
                        true);
            case 20:
                intercept = interceptManager.getJiggleIntercept(true, true);
                if (intercept == null) {
                    return interceptManager.getPatternIntercept(
                            robotPosition,
                            targetPosition,
                            targetHeading,
                            targetVelocity,
                            targetAngularVelocity,
                            bulletPower,
                            true);
                }
                break;
            case 21:
                intercept = interceptManager.getJiggleIntercept(true, false);
                if (intercept == null) {
                    return interceptManager.getPatternIntercept(
                            robotPosition,
                            targetPosition,
                            targetHeading,
                            targetVelocity,
                            targetAngularVelocity,
                            bulletPower,
                            true);
                }
                break;
        }
        // A null here means every intercept tried for this type gave nothing, so the caller
        // receives null and must handle it.
        if (intercept == null) {
            // No intercept available for this type.
            return null;
        }
        // calculate the intercept
        intercept.calculate(
                robotPosition,
                targetPosition,
                targetHeading,
                targetVelocity,
                bulletPower,
                targetAngularVelocity);
        // The returned intercept has had calculate run with the current robot position and target
        // state.
        return intercept;
    }

    public void notifyBulletFired(RobotBullet bullet) {
        // The bullet is tagged with the type from the latest getIntercept call, so this must be
        // called after that call for the same shot.
        bullet.type = mostRecentFiringType;
        bulletList.add(bullet);
        bulletList.removeOldBullets(target.position);
        // Every fired bullet counts first as a miss sample of 0.0 for its type; a later hit adds a
        // separate sample of 2.0.
        hitRateArray.handleBulletFired(mostRecentFiringType);
    }

    public void notifyBulletHit(Bullet bullet) {
        int firingType = bulletList.getType(bullet);
        // A negative type marks a Bullet with no matching entry in the list, so such a hit changes
        // no rate.
        if(firingType < 0){
            // bullet is not one we are tracking
            return;
        }
        hitRateArray.handleBulletHit(firingType);
    }

    /**
     ** Loads saved hit rates for the given module and robot name.
     **/
    public void reset(String moduleName, String robotName) {
        // Reloads from the data file rather than restoring the defaults, so if no file exists the
        // in-memory rates stay as they are.
        hitRateArray.load(moduleName, robotName);
    }

    public void save(String moduleName, String robotName) {
        // Writes the current rates to the robot's data file for this module and robot name, where
        // load and reset read them back.
        hitRateArray.save(moduleName, robotName);
    }

    public void load(String moduleName, String robotName) {
        // Does the same as reset.
        hitRateArray.load(moduleName, robotName);
    }
}
