// One point of a flight; position in metres: [0] downfield from the bat, [1] up.
public class TrajectoryPoint {
  double[] position;

  TrajectoryPoint(double x, double y) {
    position = new double[] {x, y};
  }
}
