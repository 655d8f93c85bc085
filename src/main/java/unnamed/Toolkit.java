package unnamed;

/**
 * Holds the painter that draws the toolkit's check boxes.
 */
public final class Toolkit {
  private static final Toolkit instance=new Toolkit();
  private Painter painter=new ThemedPainter();

  private Toolkit() {
  }
  public static Toolkit getInstance() {
    return instance;
  }
  public final Painter getPainter() {
    return painter;
  }
  public final void setPainter(Painter painter) {
    this.painter=painter;
  }
}
