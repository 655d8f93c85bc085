/*
 * Keeps a percentage set from within the package; it sizes itself as a fixed 100 by 8 box and
 * describes itself as, for example, 40%.
 */
package unnamed;

/**
 * A progress bar, in percent.
 */
public final class Session extends Cell {
  private int value;

  public Session() {
    setName("Session");
  }
  public final int getValue() {
    return value;
  }
  final void setValue(int value) {
    this.value=value;
  }
  protected Renderer getRenderer() {
    return new Renderer(100,8);
  }
  protected String getDescription() {
    return value+"%";
  }
}
