/*
 * Turns the aim by a uniform random amount within the escape angle, about ±46.7 degrees at power
 * 3.
 */
package sgp;

/**
 * Straight-line aim turned by a random angle within the largest escape angle.
 */
public class RandomIntercept extends Intercept {
    protected void calculate() {
        double maximumEscapeAngle = Math.toDegrees(Math.asin(8 / (20 - 3 * bulletPower)));
        bulletHeading_deg += (2 * Math.random() - 1) * maximumEscapeAngle;
        super.calculate();
    }
}
