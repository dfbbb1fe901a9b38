/*
 * Keeps one running score per firing type, nine in all, as a 60-sample moving average fed 0.0 per
 * fired bullet and 2.0 per hit. It reports the highest- or lowest-scoring index and stores the
 * scores in a robot data file: a count line of 9, then one score per line.
 */
package sgp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import robocode.RobocodeFileOutputStream;

public class HitRateArray {
    private double[] hitRateArray = new double[9];

    private double defaultHitRate = 0.1;

    public HitRateArray(double hitRate) {
        defaultHitRate = hitRate;
        initialise();
    }

    private void initialise() {
        for (int i = 0; i < 9; i++) {
            hitRateArray[i] = defaultHitRate;
        }
    }

    public String getRateString(int i) {
        // Converts to a percentage with one decimal place, e.g. 0.42011 becomes round(420.11) =
        // 420, then 42.0.
        return Double.toString((double) Math.round(hitRateArray[i] * 1000) / 10);
    }

    public void printInfo() {
        for (int i = 0; i < 9; i++) {
            System.out.println("Firing type " + i + ": " + getRateString(i) + "%");
        }
    }

    public int getMinimumRateIndex() {
        double bestRate = Double.POSITIVE_INFINITY;
        // The default 2 is returned only when no rate compares below the starting value, e.g. when
        // all rates are NaN.
        int bestRateType = 2; // Default

        for (int i = 0; i < 9; i++) {
            double comparedRate = hitRateArray[i];
            if (comparedRate < bestRate) {
                bestRateType = i;
                bestRate = comparedRate;
            }
        }

        return bestRateType;
    }
    public int getMaximumRateIndex() {
        double bestRate = Double.NEGATIVE_INFINITY;
        int bestRateType = 2; // Default

        for (int i = 0; i < 9; i++) {
            double comparedRate = hitRateArray[i];
            if (comparedRate > bestRate) {
                bestRateType = i;
                bestRate = comparedRate;
            }
        }

        return bestRateType;
    }

    public void handleBulletFired(int firingType) {
        this.updateHitRate(firingType, 0.0);
    }

    public void handleBulletHit(int firingType) {
        this.updateHitRate(firingType, 2.0);
    }

    private void updateHitRate(int firingType, double x) {
        // Each sample moves the score 1/60 of the way toward x: from 0.4, a fired bullet gives
        // 0.4*59/60 = 0.3933, and a hit then gives (0.3933*59 + 2)/60 = 0.4201.
        int N = 60; // Number to average
        double oldAverage = hitRateArray[firingType];
        hitRateArray[firingType] = (oldAverage * (N - 1.0) + x) / N;
    }

    public void save(String moduleName, String robotName) {
        String dataFileName = moduleName + "-Attack-" + robotName + ".txt";
        try {
            PrintStream w =
                    new PrintStream(
                            new RobocodeFileOutputStream(
                                    Environment.getRobot().getDataFile(dataFileName)));
            w.println(9);
            for (int i = 0; i < 9; i++) {
                w.println(hitRateArray[i]);
            }
            w.checkError();
            w.close();
        } catch (IOException e) {}
    }

    public void load(String moduleName, String robotName) {
        String dataFileName = moduleName + "-Attack-" + robotName + ".txt";

        try (BufferedReader r =
                    new BufferedReader(new FileReader(Environment.getRobot().getDataFile(dataFileName)))) {

            // A missing file raises an IOException and an empty one a NumberFormatException from
            // parseInt(null); both are caught and leave the rates unchanged.
            int firingTypeCount = Integer.parseInt(r.readLine());
            // A different count leaves all rates unchanged; a bad number or a missing line partway
            // through leaves the lines before it already loaded.
            if(firingTypeCount != 9) {
                return;
            }
            for (int i = 0; i < 9; i++) {
                String line = r.readLine();
                if (line == null) {
                    break;
                }
                hitRateArray[i] = Double.parseDouble(line);
            }
        } catch (IOException | NumberFormatException e) {}
    }
}
