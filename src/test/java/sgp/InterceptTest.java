package sgp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InterceptTest {
    @Test
    public void patternIsReplayedFromItsLatestMatch() {
        PatternAnalyser patternAnalyser = new PatternAnalyser();
        // Back and forth: 5 ticks north at 8, 5 ticks south
        Coordinate position = new Coordinate(100, 100);
        for (int i = 0; i < 33; i++) {
            double velocity = (i % 10 < 5) ? 8 : -8;
            patternAnalyser.update(velocity, 0);
            position.y += velocity;
        }
        assertEquals(23, patternAnalyser.findMatch());
        // The two ticks north still to come, then three south
        Coordinate estimatedPosition =
                patternAnalyser.getEstimatedPosition(23, new Coordinate(), position, 0, 5);
        assertEquals(position.y - 8, estimatedPosition.y, 1e-6);
    }

    @Test
    public void impactDistanceIsCappedAndFadesWithTime() {
        Impact impact = new Impact();
        impact.set(new Coordinate(100, 100), 10, new Coordinate(0, 0), 45, 3, 0, 1);
        assertEquals(10, impact.distanceFrom(new Coordinate(110, 100), 10), 1e-9);
        assertEquals(5, impact.distanceFrom(new Coordinate(110, 100), 11.5), 1e-9);
        assertEquals(20, impact.distanceFrom(new Coordinate(500, 100), 10), 1e-9);
    }
}
