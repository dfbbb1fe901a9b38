/*
 * Runs a real three-round Robocode battle between the development robot sgp.Sgp* and
 * sample.MyFirstRobot in a temporary Robocode home. A listener captures the indexed results when
 * the battle ends. The assertions then check the damage dealt and read back the data file Sgp
 * wrote under the compiled classes.
 */
package sgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;

public class SgpBattleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BattleResults[] results;

    @Test
    public void sgpHitsMyFirstRobotAndSavesItsRates() throws Exception {
        // A Robocode home with the sample robots, and this project's classes as development robots
        File home = folder.getRoot();
        // Resolves the folder or jar holding this project's compiled classes, which serves as the
        // development path and as the parent of the data file checked below.
        File classes = new File(Sgp.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File samples = new File(sample.MyFirstRobot.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        new File(home, "robots").mkdirs();
        new File(home, "config").mkdirs();
        Files.copy(samples.toPath(), new File(home, "robots/" + samples.getName()).toPath());
        PrintStream w = new PrintStream(new File(home, "config/robocode.properties"));
        // Backslashes are turned into forward slashes because a properties file treats a backslash
        // as an escape, which would corrupt a Windows path.
        w.println("robocode.options.development.path=" + classes.getAbsolutePath().replace("\\", "/"));
        w.close();
        // Backdating by a second lets the timestamp check pass on file systems that round
        // modification times.
        long start = System.currentTimeMillis() - 1000;

        RobocodeEngine engine = new RobocodeEngine(home);
        engine.addBattleListener(new BattleAdaptor() {
            public void onBattleCompleted(BattleCompletedEvent e) {
                results = e.getIndexedResults();
            }
        });
        // The true flag makes runBattle wait until the battle finishes, so results is set before
        // the assertions read it.
        engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600),
                engine.getLocalRepository("sgp.Sgp*,sample.MyFirstRobot")), true);
        engine.close();

        // Indexed results follow the order of the repository query, so index 0 is Sgp.
        assertEquals("sgp.Sgp*", results[0].getTeamLeaderName());
        assertTrue(results[0].getBulletDamage() > 0);
        File dataFile = new File(classes, "sgp/Sgp.data/Sgp-Attack-sample.MyFirstRobot.txt");
        assertTrue(dataFile.lastModified() >= start);
        List<String> lines = Files.readAllLines(dataFile.toPath());
        // The file holds a count line followed by that many rates: "9" then nine values, at least
        // one no longer 0.4.
        assertEquals(10, lines.size());
        assertEquals("9", lines.get(0));
        assertTrue(lines.subList(1, 10).stream().anyMatch(rate -> Double.parseDouble(rate) != 0.4));
    }
}
