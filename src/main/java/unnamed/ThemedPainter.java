package unnamed;

/**
 * A painter with a theme: one style for the empty box and one for the ticked box.
 */
public class ThemedPainter extends Painter {
  private final ThemeStyle[] styles={new ThemeStyle(1),new ThemeStyle(2)};

  public final ThemeStyle[] getStyles() {
    return styles;
  }
}
