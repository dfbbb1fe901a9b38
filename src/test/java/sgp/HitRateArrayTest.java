/*
 * Checks HitRateArray's printed rates and how it loads a saved file made of a count line followed
 * by rates, with every rate starting at 0.4.
 */
package sgp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HitRateArrayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String printInfo(HitRateArray hitRateArray) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream standardOutput = System.out;
        // System.out is swapped for a buffer and restored afterwards, so the printed lines can be
        // compared.
        System.setOut(new PrintStream(output));
        hitRateArray.printInfo();
        System.setOut(standardOutput);
        return output.toString();
    }

    @Test
    public void printInfoPrintsTheNineRates() {
        HitRateArray hitRateArray = new HitRateArray(0.4);
        hitRateArray.handleBulletFired(3);
        // \R matches any line break, so the split works with every platform's separator.
        String[] lines = printInfo(hitRateArray).split("\\R");
        assertEquals(9, lines.length);
        // One firing lowers type 3 from 40.0% to 39.3% and leaves the others unchanged.
        assertEquals("Firing type 3: 39.3%", lines[3]);
        assertEquals("Firing type 8: 40.0%", lines[8]);
    }

    private HitRateArray load(Object... lines) throws IOException {
        TestRobot robot = new TestRobot(folder.getRoot());
        PrintStream w = new PrintStream(robot.getDataFile("Sgp-Attack-enemy.txt"));
        for (Object line : lines) {
            w.println(line);
        }
        w.close();
        HitRateArray hitRateArray = new HitRateArray(0.4);
        hitRateArray.load("Sgp", "enemy");
        return hitRateArray;
    }

    @Test
    public void aFileWithAnotherCountLeavesTheRatesUnchanged() throws IOException {
        HitRateArray hitRateArray = load(8, 0.4, 0.4, 0.4, 0.4, 0.4, 0.9, 0.4, 0.4);
        // The 0.9 at index 5 would lead if it were read. Index 0 means the file was ignored and
        // all rates stayed equal.
        assertEquals(0, hitRateArray.getMaximumRateIndex());
    }

    @Test
    public void aTruncatedFileKeepsTheRatesBeforeTheMissingLines() throws IOException {
        HitRateArray hitRateArray = load(9, 0.4, 0.4, 0.4, 0.4, 0.9);
        // The five rates present are kept, so the 0.9 at index 4 leads.
        assertEquals(4, hitRateArray.getMaximumRateIndex());
    }
}
