/*
 * Graphics forwards its calls to a java.awt.Graphics.
 */
package unnamed;

import java.awt.Color;

/**
 * The drawing surface handed to draw; it paints on a java.awt.Graphics.
 */
public final class Graphics {
  private final java.awt.Graphics g;

  public Graphics(java.awt.Graphics g) {
    this.g=g;
  }
  public final void translate(int x,int y) {
    // The shift adds up with earlier shifts, so callers undo it by translating back.
    g.translate(x,y);
  }
  public final void setColor(int rgb) {
    // The colour is taken as 0xRRGGBB, and any alpha bits are ignored.
    g.setColor(new Color(rgb));
  }
  public final void drawLine(int x1,int y1,int x2,int y2) {
    g.drawLine(x1,y1,x2,y2);
  }
  public final void fillRect(int x,int y,int w,int h) {
    g.fillRect(x,y,w,h);
  }
  final void drawRect(int x,int y,int w,int h) {
    g.drawRect(x,y,w,h);
  }
  final void drawString(String s,int x,int y) {
    // y is the text's baseline, not its top.
    g.drawString(s,x,y);
  }
}
