/*
 * Lets a unit test choose the game time and data folder an AdvancedRobot reports, and registers
 * the robot with Environment as soon as it is built.
 */
package sgp;

import java.io.File;

import robocode.AdvancedRobot;

/**
 * The test's stand-in for the engine: a robot whose game time and data folder the test sets.
 */
public class TestRobot extends AdvancedRobot {
    public long time = 0;
    public File dataDirectory;

    public TestRobot(File theDataDirectory) {
        dataDirectory = theDataDirectory;
        // Registration happens in the constructor, so code reading Environment sees this robot
        // without a separate setup call.
        Environment.setRobot(this);
    }

    public long getTime() {
        return time;
    }

    public File getDataFile(String filename) {
        return new File(dataDirectory, filename);
    }
}
