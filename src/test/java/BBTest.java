/*
 * Tests BB.Trajectory against the drag-free textbook range, against drag and altitude, and against
 * a full array; range reads the landing point through the npts left by the last Trajectory call,
 * so it must follow that call.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BBTest {
  BB bb = new BB();

  double range(TrajectoryPoint[] history) {
    assertEquals(0, history[0].position[0]);
    assertTrue(history[bb.npts - 1].position[1] < 0 && history[bb.npts - 2].position[1] >= 0);
    return history[bb.npts - 1].position[0];
  }

  @Test
  void withoutDragTheBallLandsAtTheTextbookRangeWhateverTheAltitude() {
    double speed = 40, angle = Math.toRadians(40), dt = 0.1;
    double textbook = speed * speed * Math.sin(2 * angle) / 9.81;
    // The tolerance is one step of horizontal travel, 40·cos 40°·0.1 ≈ 3.06 m, since the first
    // point below ground overshoots; the textbook range is 1600·sin 80°/9.81 ≈ 160.6 m.
    assertEquals(textbook, range(bb.Trajectory(0, speed, 40, dt, false, 1000)), speed * Math.cos(angle) * dt);
    assertEquals(range(bb.Trajectory(0, speed, 40, dt, false, 1000)), range(bb.Trajectory(4000, speed, 40, dt, false, 1000)));
  }

  @Test
  void dragShortensTheFlightLessInThinnerAir() {
    double vacuum = range(bb.Trajectory(0, 40, 40, 0.1, false, 1000));
    double seaLevel = range(bb.Trajectory(0, 40, 40, 0.1, true, 1000));
    assertTrue(seaLevel < 0.9 * vacuum);
    assertTrue(range(bb.Trajectory(1609, 40, 40, 0.1, true, 1000)) > seaLevel);
  }

  @Test
  void aFlightLongerThanTheArrayStopsWhenItIsFull() {
    TrajectoryPoint[] history = bb.Trajectory(0, 40, 40, 0.1, true, 5);
    assertEquals(5, history.length);
    assertEquals(5, bb.npts);
    assertTrue(history[4].position[1] > 0);
  }
}
