/*
 * Holds the running robot in a static field so any class can read the game time. getTime fails
 * until setRobot has been called.
 */
package sgp;

import robocode.AdvancedRobot;

/**
 * The running robot, set by the robot itself at the start of each round.
 */
public class Environment {
    private static AdvancedRobot robot = null;

    public static void setRobot(AdvancedRobot theRobot) {
        robot = theRobot;
    }

    public static AdvancedRobot getRobot() {
        return robot;
    }

    public static long getTime() {
        return robot.getTime();
    }
}
