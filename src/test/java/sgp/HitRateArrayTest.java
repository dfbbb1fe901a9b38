package sgp;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HitRateArrayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileWithAnotherCountLeavesTheRatesUnchanged() throws IOException {
        TestRobot robot = new TestRobot(folder.getRoot());
        PrintStream w = new PrintStream(robot.getDataFile("Sgp-Attack-enemy.txt"));
        w.println(8);
        for (int i = 0; i < 8; i++) {
            w.println(i == 5 ? 0.9 : 0.4);
        }
        w.close();
        HitRateArray hitRateArray = new HitRateArray(0.4);
        hitRateArray.load("Sgp", "enemy");
        assertEquals(0, hitRateArray.getMaximumRateIndex());
    }
}
