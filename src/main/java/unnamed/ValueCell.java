/*
 * An editable text field that keeps its text, reports it as its value and calls changed on every
 * setText; its size fits at least four characters across and the given number of lines.
 */
package unnamed;

/**
 * A text field.
 */
public class ValueCell extends EditableCell {
  private String text;
  private final int rows;
  private boolean focusable=true;

  public ValueCell(String text,int rows) {
    this.text=text;
    // Fewer than one line is raised to one, so the height is never zero.
    this.rows=rows<1?1:rows;
    setName("TextField");
  }
  public final String getText() {
    return text;
  }
  public final void setText(String text) {
    this.text=text;
    changed();
  }
  public final Object getValue() {
    return text;
  }
  public final void setFocusable(boolean focusable) {
    this.focusable=focusable;
  }
  protected Renderer getRenderer() {
    return new Renderer(Math.max(text.length(),4)*TextCell.CHAR_WIDTH,rows*TextCell.LINE_HEIGHT);
  }
  public void draw(Graphics g) {
    g.setColor(0);
    g.drawString(text,getOffsetX(),getOffsetY()+TextCell.LINE_HEIGHT-4);
    super.draw(g);
  }
  protected String getDescription() {
    return "\""+text+"\"";
  }
}
