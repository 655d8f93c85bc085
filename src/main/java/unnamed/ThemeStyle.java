package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * One cell's look: an optional image, its padding and margin, and the colour of lines.
 */
public final class ThemeStyle {
  BufferedImage image;
  final Border padding=new Border();
  final Border margin=new Border();

  ThemeStyle() {
  }
  ThemeStyle(BufferedImage image) {
    this.image=image;
  }
  ThemeStyle(int thickness) {
    padding.thickness=thickness;
  }

  public final int getBorderThickness() {
    return padding.thickness;
  }

  /**
   * A copy whose image is scaled to w by h.
   */
  public final ThemeStyle scale(int w,int h) {
    if(image==null)
      return new ThemeStyle();
    BufferedImage scaled=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g=scaled.createGraphics();
    g.drawImage(image,0,0,w,h,null);
    g.dispose();
    return new ThemeStyle(scaled);
  }

  /**
   * The margin's inset when margin is true, else the padding's.
   */
  public final int getInset(boolean margin,int side) {
    return (margin?this.margin:padding).insets[side];
  }

  /**
   * How far the cell's frame sits inside its place on that side: the margin and the line.
   */
  public final int getOffset(int side) {
    return margin.insets[side]+padding.thickness;
  }

  public final int getLineColor() {
    return 0x808080;
  }
}
