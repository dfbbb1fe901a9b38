/*
 * Keeps an exponential moving average of velocity, starting from 0, in which each update gives the
 * new value a weight of 1/60.
 */
package sgp;

/**
 * Running average of the target's velocity over about 60 updates.
 */
public class AverageLinearAnalyser {
    public double averageVelocity = 0;

    public void update(double velocity) {
        int N = 60; // Number to average
        averageVelocity = (averageVelocity * (N - 1.0) + velocity) / N;
    }
}
