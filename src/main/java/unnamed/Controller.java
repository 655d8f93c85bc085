package unnamed;

import java.awt.Desktop;
import java.net.URI;

/**
 * The phone's screen: the Parent it shows, the frame rate level, and the browser for links the
 * app does not handle.
 */
public final class Controller {
  private static final Controller instance=new Controller();
  private Parent active;
  private int level=2;
  private Callback observer;

  private Controller() {
  }

  public static Controller getInstance() {
    return instance;
  }

  public final Parent getActiveTarget() {
    return active;
  }

  /**
   * Shows p in place of the screen on show: that screen's cells detach, p's attach.
   */
  final void show(Parent p) {
    if(active!=null && active!=p)
      active.refreshOnChange();
    active=p;
    p.refresh();
    p.attach();
    if(observer!=null)
      observer.onEvent(new Event(p));
  }

  /**
   * The host is told of each screen shown, so it can show it.
   */
  public final void setObserver(Callback observer) {
    this.observer=observer;
  }

  public final int getLevel() {
    return level;
  }
  public final void setLevel(int level) {
    this.level=level;
  }

  public final void open(String url) {
    try {
      if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    }
    catch(Exception e) {
    }
    System.out.println("Open in the browser: "+url);
  }
}
