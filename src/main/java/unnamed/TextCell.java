/*
 * A text label whose preferred size comes from a fixed character width and line height, enlarged
 * by an image taken from a ThemeStyle; draw places the text after the image's width.
 */
package unnamed;

/**
 * A label, with an image beside the text once one is set.
 */
public class TextCell extends Cell {
  static final int CHAR_WIDTH=9,LINE_HEIGHT=16;
  private String text;
  private int align;
  private boolean sortable;

  public TextCell(String text) {
    this.text=text;
    setName("Label");
  }
  public final String getText() {
    return text;
  }
  public final void setText(String text) {
    this.text=text;
    revalidate();
  }
  public final void setStyle(int align) {
    this.align=align;
  }
  public final void setSortable(boolean sortable) {
    this.sortable=sortable;
  }
  /**
   * Takes the image of the given style.
   */
  public final void setImage(ThemeStyle image) {
    style.image=image.image;
  }
  protected Renderer getRenderer() {
    // Example: "Hello" with a 20 by 24 image gives 5*9+20=65 wide and max(16,24)=24 high; null
    // text counts as zero width.
    int w=text==null?0:text.length()*CHAR_WIDTH;
    int h=LINE_HEIGHT;
    if(style.image!=null) {
      w+=style.image.getWidth();
      h=Math.max(h,style.image.getHeight());
    }
    return new Renderer(w,h);
  }
  public void draw(Graphics g) {
    g.setColor(0);
    // The text's baseline sits 4 pixels above the bottom of the 16-pixel line.
    if(text!=null)
      g.drawString(text,getOffsetX()+(style.image==null?0:style.image.getWidth()),getOffsetY()+LINE_HEIGHT-4);
    super.draw(g);
  }
  protected String getDescription() {
    String d=super.getDescription();
    return (text==null?"":text)+(style.image==null?"":", image "+style.image.getWidth()+"x"+style.image.getHeight())
        +(d.length()>0?", "+d:"");
  }
}
