/*
 * A button that keeps a selected flag, flips it on each click and paints itself through the
 * toolkit's current painter in its selected or unselected form. Its content width is reduced to
 * leave room for the check mark.
 */
package unnamed;

public class CheckBox extends Button {
  private boolean selected=false;

  public CheckBox() {
    this("");
  }
  private CheckBox(String text) {
    this(text,null);
  }
  private CheckBox(String text,ThemeStyle style) {
    super(text,style);
    setName("CheckBox");
  }

  public final boolean isSelected() {
    return selected;
  }
  public final void setSelected(boolean selected) {
    this.selected=selected;
    repaint();
  }
  /**
   * Toggles before delegating, so anything the superclass does on click already sees the new
   * state.
   */
  public final void handleClick(int x,int y) {
    selected=!selected;
    super.handleClick(x,y);
  }
  public final void draw(Graphics g) {
    if(isSelected()) {
      Toolkit.getInstance().getPainter().drawSelected(g,this);
      return;
    }
    Toolkit.getInstance().getPainter().drawUnselected(g,this);
  }
  protected final Renderer getRenderer() {
    return Toolkit.getInstance().getPainter().rendererFor(this);
  }

  protected final String getDescription() {
    return super.getDescription()+", selected = "+selected;
  }
  /**
   * Non-native boxes subtract room for the mark: a themed painter's style for the current state
   * (index 1 selected, 0 not) gives a border thickness, otherwise a square as wide as the height
   * plus the border is removed, e.g. width 100, height 20, border 2 gives 78.
   */
  final int getContentWidth() {
    if(isNative())
      return super.getContentWidth();
    Painter p=Toolkit.getInstance().getPainter();
    if(p instanceof ThemedPainter) {
      ThemeStyle[] styles=((ThemedPainter)p).getStyles();
      if(styles!=null)
	return super.getContentWidth()-styles[selected?1:0].getBorderThickness();
    }
    return super.getContentWidth()-(getHeight()+getBorderThickness());
  }
}
