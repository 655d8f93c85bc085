package unnamed;

import java.util.Hashtable;

/**
 * Every widget: a name, attributes, a style with its padding and margin, and a place in its
 * container. Its place is given by the container's layout; its size wish is getPreferredSize.
 */
public class Cell {
  private String name="Cell";
  private final Hashtable attributes=new Hashtable();
  ThemeStyle style=new ThemeStyle();
  Component container;
  int x,y;
  private int width,height;
  private boolean active=true;
  private Cell header;

  public final String getName() {
    return name;
  }
  public final void setName(String name) {
    this.name=name;
  }
  public final void setAttribute(String key,Object value) {
    attributes.put(key,value);
  }
  public final Object getAttribute(String key) {
    return attributes.get(key);
  }
  public final ThemeStyle getStyle() {
    return style;
  }
  public final Border getBorder() {
    return style.padding;
  }
  public final Border getMargin() {
    return style.margin;
  }
  public final int getBorderThickness() {
    return style.getBorderThickness();
  }
  public final int getWidth() {
    return width;
  }
  public final int getHeight() {
    return height;
  }
  final void setBounds(int x,int y,int width,int height) {
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
  }
  final int insetX() {
    return style.margin.insets[1]+style.margin.insets[3]+style.padding.insets[1]+style.padding.insets[3];
  }
  final int insetY() {
    return style.margin.insets[0]+style.margin.insets[2]+style.padding.insets[0]+style.padding.insets[2];
  }
  /**
   * Where the content starts inside the cell: its margin and padding on the left and top.
   */
  public final int getOffsetX() {
    return style.margin.insets[1]+style.padding.insets[1];
  }
  public final int getOffsetY() {
    return style.margin.insets[0]+style.padding.insets[0];
  }
  public final Renderer getPreferredSize() {
    Renderer r=getRenderer();
    return new Renderer(r.getWidth()+insetX(),r.getHeight()+insetY());
  }
  /**
   * The size of the content, without padding and margin.
   */
  protected Renderer getRenderer() {
    return new Renderer(0,0);
  }
  public final boolean isVisible() {
    return true;
  }
  public final void setActive(boolean active) {
    this.active=active;
  }
  /**
   * Makes this the focused cell of its screen.
   */
  public final void focus() {
    Parent p=getParent();
    if(p!=null)
      p.focused=this;
  }
  /**
   * Takes the preferred size, where the layout has not placed the cell yet.
   */
  public final void finish() {
    Renderer r=getPreferredSize();
    setBounds(x,y,Math.max(width,r.getWidth()),Math.max(height,r.getHeight()));
  }
  public final void setHeader(Cell header) {
    this.header=header;
  }
  /**
   * The screen holding this cell, or null while it is on none.
   */
  public final Parent getParent() {
    Cell c=this;
    while(c.container!=null)
      c=c.container;
    return c instanceof Parent?(Parent)c:null;
  }
  /**
   * The screen is drawn when the host asks for it, so nothing waits to be painted.
   */
  public final void repaint() {
  }
  public final void revalidate() {
    Parent p=getParent();
    if(p!=null)
      p.refresh();
  }
  public void draw(Graphics g) {
    paintBorders(g);
  }
  protected void paintBorders(Graphics g) {
    Border b=getBorder();
    if(b.style==null || b.thickness<=0)
      return;
    g.setColor(b.style.getLineColor());
    for(int i=0;i<b.thickness;i++)
      g.drawRect(style.margin.insets[1]+i,style.margin.insets[0]+i,
          width-style.margin.insets[1]-style.margin.insets[3]-2*i-1,
          height-style.margin.insets[0]-style.margin.insets[2]-2*i-1);
  }
  protected String getDescription() {
    return header==null?"":"header "+header.getName();
  }
  public String toString() {
    return name+"["+getDescription()+"]";
  }
  int getContentWidth() {
    return width-insetX();
  }
  /**
   * True only for a cell that the platform draws itself.
   */
  public boolean isNative() {
    return false;
  }
  public String setProperty(String name,Object value) {
    return "Unknown property: "+name;
  }
  /**
   * Called when its screen is shown.
   */
  public void attach() {
  }
  /**
   * Called when its screen goes away.
   */
  public void refreshOnChange() {
  }
}
