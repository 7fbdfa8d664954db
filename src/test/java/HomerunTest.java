/*
 * Runs the Homerun applet on the AWT event thread and checks its labels, painted pixels, hit
 * button state and air-density helpers. Each test calls start first. press, pick and hit dispatch
 * events through invokeAndWait, so the handler has finished before the test reads the applet's
 * fields. The frame is disposed after every test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The applet in a Frame, as the host shows it; the stub plays the host's part for getParameter.
class HomerunTest {
  Frame frame = new Frame();

  Homerun start(Map<String, String> parameters) throws Exception {
    Homerun applet = new Homerun();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Map get gives null for a missing key, so Map.of() leaves every parameter unset and the
      // applet uses its own defaults.
      public String getParameter(String name) { return parameters.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    // Adding, showing and init all run on the event thread, and the call blocks until they finish,
    // so the controls exist when start returns.
    EventQueue.invokeAndWait(() -> {
      frame.add(applet);
      frame.setSize(800, 580);
      frame.setVisible(true);
      applet.init();
    });
    return applet;
  }

  static void press(java.awt.Component target, java.awt.AWTEvent event) throws Exception {
    EventQueue.invokeAndWait(() -> target.dispatchEvent(event));
  }

  static void pick(Homerun applet, int city) throws Exception {
    // Selecting a Choice from code fires no ItemEvent, so the event the listener expects is
    // dispatched by hand; the same holds for setValue on the scrollbars below.
    applet.alt.select(city);
    press(applet.alt, new ItemEvent(applet.alt, ItemEvent.ITEM_STATE_CHANGED, applet.alt.getSelectedItem(), ItemEvent.SELECTED));
  }

  static void hit(Homerun applet) throws Exception {
    press(applet.hit, new ActionEvent(applet.hit, ActionEvent.ACTION_PERFORMED, "Hit"));
  }

  @AfterEach
  void close() {
    frame.dispose();
  }

  @Test
  void startPaintsBallparkBatterHelpAndControls() throws Exception {
    Homerun applet = start(Map.of());
    assertEquals(7, applet.alt.getItemCount());
    assertEquals("Elevation = 55", applet.altLab.getText());
    assertEquals("Speed = 60", applet.velLab.getText());
    assertEquals("Angle = 30", applet.angLab.getText());
    assertTrue(applet.hit.isEnabled() && applet.clearButt.isShowing());
    BufferedImage shot = new BufferedImage(800, 580, BufferedImage.TYPE_INT_RGB);
    applet.paint(shot.getGraphics());
    assertEquals(0x1e7d1e, shot.getRGB(400, 100) & 0xffffff, "ballpark");
    assertEquals(0xd2b48c, shot.getRGB(60, 350) & 0xffffff, "batter");
    boolean help = false;
    // Looks for any white pixel in a 160 by 14 band near the bottom left.
    for (int x = 20; x < 180; x++) for (int y = 478; y < 492; y++) help |= (shot.getRGB(x, y) & 0xffffff) == 0xffffff;
    assertTrue(help, "help line");
  }

  @Test
  void pageParametersReplaceTheCities() throws Exception {
    // Item 1 comes back as "B" from "A, B", so names are trimmed around the comma.
    Homerun applet = start(Map.of("cities", "A, B", "elevations", "100,5000"));
    assertEquals(2, applet.alt.getItemCount());
    assertEquals("B", applet.alt.getItem(1));
    assertEquals("Elevation = 100", applet.altLab.getText());
    pick(applet, 1);
    assertTrue(applet.altLab.getText().endsWith(" 5000"));
  }

  @Test
  void pickingACityShowsItsElevationAndEnablesHit() throws Exception {
    Homerun applet = start(Map.of());
    // Disabling hit first makes the check below prove that picking a city enables it again.
    applet.okToHit = false;
    applet.hit.setEnabled(false);
    pick(applet, 5);
    assertTrue(applet.altLab.getText().endsWith(" 5280"));
    assertTrue(applet.okToHit && applet.hit.isEnabled());
  }

  @Test
  void scrollbarsShowTheirValuesAndEnableHit() throws Exception {
    Homerun applet = start(Map.of());
    applet.okToHit = false;
    applet.hit.setEnabled(false);
    applet.vel.setValue(100);
    press(applet.vel, new AdjustmentEvent(applet.vel, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 100));
    assertEquals("Speed = 100", applet.velLab.getText());
    assertTrue(applet.okToHit && applet.hit.isEnabled());
    applet.ang.setValue(45);
    press(applet.ang, new AdjustmentEvent(applet.ang, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 45));
    assertEquals("Angle = 45", applet.angLab.getText());
  }

  @Test
  void hitFliesFartherInAHigherCityAndWaitsForAControl() throws Exception {
    Homerun applet = start(Map.of());
    hit(applet);
    int newYork = applet.distance;
    assertTrue(newYork > 100, "distance " + newYork);
    // The pixel two past the ball's last position in the off-screen image is white, showing the
    // trail is drawn there.
    assertEquals(0xffffff, ((BufferedImage) applet.img).getRGB(applet.xball + 2, applet.yball + 2) & 0xffffff, "trail");
    assertFalse(applet.okToHit || applet.hit.isEnabled());
    // Zeroing distance makes an unchanged 0 prove that the disabled second press computed nothing.
    applet.distance = 0;
    hit(applet);
    assertEquals(0, applet.distance, "a second press does nothing");
    // City 5 has elevation 5280, as the earlier test shows, so thinner air must carry the ball
    // farther.
    pick(applet, 5);
    hit(applet);
    assertTrue(applet.distance > newYork, "Denver " + applet.distance + " vs New York " + newYork);
  }

  @Test
  void clearWipesTrailsAndDistanceAndEnablesHit() throws Exception {
    Homerun applet = start(Map.of());
    // Sets the state as if a ball had reached (400, 200) and paints once, so (402, 202) is white
    // before Clear is pressed.
    applet.newball = true;
    applet.xball = 400;
    applet.yball = 200;
    applet.distance = 300;
    applet.okToHit = false;
    applet.hit.setEnabled(false);
    EventQueue.invokeAndWait(() -> applet.paint(applet.getGraphics()));
    assertEquals(0xffffff, ((BufferedImage) applet.img).getRGB(402, 202) & 0xffffff);
    press(applet.clearButt, new ActionEvent(applet.clearButt, ActionEvent.ACTION_PERFORMED, "Clear"));
    assertEquals(0x1e7d1e, ((BufferedImage) applet.img).getRGB(402, 202) & 0xffffff);
    assertEquals(-1, applet.distance);
    assertTrue(applet.okToHit && applet.hit.isEnabled());
  }

  @Test
  void moistAirFigures() throws Exception {
    Homerun applet = new Homerun();
    assertEquals(6.1104546, applet.satVapPres(273.16), 1e-9);
    // -62 C lies 40% of the way from the -60 C row to the -65 C row
    double s60 = 0.02224449342887902, s65 = 0.013182892842468312;
    assertEquals(s60 + 0.4 * (s65 - s60), applet.satVapPres(273.16 - 62), 1e-12);
    // A temperature far below the table's lowest row returns a fixed 0.1e-6 exactly, hence the
    // zero tolerance.
    assertEquals(0.1e-6, applet.satVapPres(273.16 - 250), 0);
    double dry = applet.makeRhoZero(288.15, 100);
    assertEquals(1.225, dry, 0.001);
    // At the same 288.15 K, a second argument of 285 instead of 100 must give a lower density than
    // the 1.225 one.
    assertTrue(applet.makeRhoZero(288.15, 285) < dry);
  }
}
