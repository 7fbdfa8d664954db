import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

// Loads the applet's sounds and images from its own jar.
public class GetMediaFile {
  Applet applet;

  public GetMediaFile(Applet applet) {
    this.applet = applet;
  }

  public AudioClip getAudioClip(String name) {
    return Applet.newAudioClip(applet.getClass().getResource(name));
  }

  // Returns the image fully loaded, so that its width and height are known.
  public Image getImage(String name) {
    Image image = Toolkit.getDefaultToolkit().getImage(applet.getClass().getResource(name));
    MediaTracker tracker = new MediaTracker(applet);
    tracker.addImage(image, 0);
    try { tracker.waitForID(0); } catch (InterruptedException e) {}
    return image;
  }
}
