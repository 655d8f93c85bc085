/*
 * Painter draws a check box: an outlined 12-pixel square with its text placed after it.
 */
package unnamed;

/**
 * Draws a check box: a square, ticked when selected, and its text.
 */
public class Painter {
  static final int BOX=12;

  public final void drawSelected(Graphics g,CheckBox c) {
    drawUnselected(g,c);
    // The tick runs from (3,7) down to (6,11), then up to (11,3).
    g.drawLine(3,BOX/2+1,BOX/2,BOX-1);
    g.drawLine(BOX/2,BOX-1,BOX-1,3);
  }
  public final void drawUnselected(Graphics g,CheckBox c) {
    g.setColor(0);
    g.drawRect(1,1,BOX,BOX);
    if(c.getText()!=null)
      g.drawString(c.getText(),BOX+6,TextCell.LINE_HEIGHT-4);
  }
  public final Renderer rendererFor(Cell c) {
    // c must be a TextCell, or the cast throws.
    String text=((TextCell)c).getText();
    // The text starts at BOX+6, so its width is 18 plus one CHAR_WIDTH per character.
    return new Renderer(BOX+6+(text==null?0:text.length()*TextCell.CHAR_WIDTH),TextCell.LINE_HEIGHT);
  }
}
