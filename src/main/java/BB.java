// The flight of a batted baseball through air that thins with altitude.
public class BB {
  final double G = 9.80665;        // m/s^2
  final double MASS = 0.145;       // kg
  final double DIAMETER = 0.0737;  // m
  final double CD = 0.35;          // drag coefficient
  // sea-level standard air in kg/m3, as Homerun.makeRhoZero gives for dry air at 15 C
  final double RHO0 = 1.225;
  final double SCALE_HEIGHT = 8400.; // m
  // number of points filled by the last Trajectory call
  int npts;

  /**
   * altitude in m, speed in m/s, angle in degrees above level, time step in s.
   * Returns maxPoints entries; the first npts hold a point each time step from the bat at (0, 0)
   * to the first point below the ground, or until the array is full.
   */
  public TrajectoryPoint[] Trajectory(double altitude, double speed, double angle, double dt,
      boolean drag, int maxPoints) {
    TrajectoryPoint[] history = new TrajectoryPoint[maxPoints];
    double x = 0, y = 0;
    double vx = speed*Math.cos(Math.toRadians(angle)), vy = speed*Math.sin(Math.toRadians(angle));
    // drag acceleration per speed squared; none in vacuum
    double k = drag ? 0.5*RHO0*Math.exp(-altitude/SCALE_HEIGHT)*CD*Math.PI*DIAMETER*DIAMETER/4/MASS : 0;
    npts = 0;
    history[npts++] = new TrajectoryPoint(x, y);
    while (y >= 0 && npts < maxPoints) {
      // midpoint step: exact when there is no drag
      double v = Math.hypot(vx, vy);
      double mx = vx - k*v*vx*dt/2, my = vy - (G + k*v*vy)*dt/2;
      double m = Math.hypot(mx, my);
      x += mx*dt; y += my*dt;
      vx -= k*m*mx*dt; vy -= (G + k*m*my)*dt;
      history[npts++] = new TrajectoryPoint(x, y);
    }
    return history;
  }
}
