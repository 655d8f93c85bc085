package unnamed;

/**
 * Insets on the four sides (0 top, 1 left, 2 bottom, 3 right), a line thickness and the style
 * that draws the line; no style, no line.
 */
public final class Border {
  final int[] insets=new int[4];
  ThemeStyle style;
  int thickness;

  public final void setInsets(int top,int bottom,int left,int right) {
    insets[0]=top;
    insets[1]=left;
    insets[2]=bottom;
    insets[3]=right;
  }
  public final void setStyle(ThemeStyle style) {
    this.style=style;
  }
  public final void setThickness(int thickness) {
    this.thickness=thickness;
  }
}
