/*
 * Component holds child cells and lays them out in one of two ways. With a RowFactory, each cell
 * fills the grid slot given by the column and row offsets. Without one, the cells are stacked top
 * to bottom at their preferred heights. refresh sets the bounds of its children before it recurses
 * into child components, and draw shifts the Graphics to each child's position.
 */
package unnamed;

import java.util.Vector;

/**
 * A container. Without a RowFactory its cells stand one under the other; with one, they stand on
 * its grid.
 */
public class Component extends Cell {
  final Vector cells=new Vector();
  private RowFactory rows;

  public final void addCell(Cell c) {
    // A cell is listed only once, but its container is always set to this one, even if it was
    // already listed.
    if(!cells.contains(c))
      cells.addElement(c);
    c.container=this;
  }
  final void putCell(CellRef ref,Cell c) {
    // This needs a RowFactory to be set first, because rows is null otherwise.
    rows.set(ref,c);
    addCell(c);
  }
  final void replaceCell(CellRef ref,Cell c) {
    Cell old=rows.getCell(ref.row,ref.col);
    if(old!=null) {
      // The old cell is removed from the list and cut loose from this container, so it is neither
      // drawn nor laid out, and getParent on it no longer reaches this screen.
      cells.removeElement(old);
      old.container=null;
    }
    putCell(ref,c);
  }
  public final void reset() {
    cells.removeAllElements();
    // With the grid gone, the layout falls back to stacking the cells.
    rows=null;
  }
  final void setRowFactory(RowFactory rows) {
    this.rows=rows;
  }
  final RowFactory getRowFactory() {
    return rows;
  }
  public final int getInnerWidth() {
    return getWidth()-insetX();
  }
  public final int getInnerHeight() {
    return getHeight()-insetY();
  }
  protected Renderer getRenderer() {
    // The grid's total size is the offset just past the last column and the last row.
    if(rows!=null)
      return new Renderer(rows.getColumnOffset(rows.getColumnCount()),rows.getRowOffset(rows.getRowCount()));
    int w=0,h=0;
    for(int i=0;i<cells.size();i++) {
      Renderer r=((Cell)cells.elementAt(i)).getPreferredSize();
      // For stacked cells, the width is the widest cell and the height is the sum of all heights:
      // cells of 40x10 and 60x20 give 60x30.
      w=Math.max(w,r.getWidth());
      h+=r.getHeight();
    }
    return new Renderer(w,h);
  }
  /**
   * Lays the cells out again; a screen also takes its preferred size.
   */
  public final void refresh() {
    // Only a cell with no container takes its own preferred size, placed at 0,0.
    if(container==null) {
      Renderer r=getPreferredSize();
      setBounds(0,0,r.getWidth(),r.getHeight());
    }
    if(rows!=null) {
      for(int row=0;row<rows.getRowCount();row++)
        for(int col=0;col<rows.getColumnCount();col++) {
          Cell c=rows.getCell(row,col);
          if(c!=null)
            c.setBounds(rows.getColumnOffset(col),rows.getRowOffset(row),
                rows.getColumnOffset(col+1)-rows.getColumnOffset(col),rows.getRowOffset(row+1)-rows.getRowOffset(row));
        }
    }
    else {
      int y=0;
      for(int i=0;i<cells.size();i++) {
        Cell c=(Cell)cells.elementAt(i);
        Renderer r=c.getPreferredSize();
        // Each stacked cell stretches to at least the inner width and sits below the running total
        // of the heights above it.
        c.setBounds(0,y,Math.max(r.getWidth(),getInnerWidth()),r.getHeight());
        y+=r.getHeight();
      }
    }
    // Child components are refreshed after their own bounds are set, because their stacking reads
    // getInnerWidth from those bounds.
    for(int i=0;i<cells.size();i++)
      if(cells.elementAt(i) instanceof Component)
        ((Component)cells.elementAt(i)).refresh();
  }
  public final void update() {
    revalidate();
  }
  public void draw(Graphics g) {
    for(int i=0;i<cells.size();i++) {
      Cell c=(Cell)cells.elementAt(i);
      // Each child draws at its own origin: the shift is this cell's margin and padding plus the
      // child's position, and it is undone afterwards.
      g.translate(getOffsetX()+c.x,getOffsetY()+c.y);
      c.draw(g);
      g.translate(-getOffsetX()-c.x,-getOffsetY()-c.y);
    }
    // The borders are painted after the children, so they lie on top of them.
    paintBorders(g);
  }
  public void attach() {
    for(int i=0;i<cells.size();i++)
      ((Cell)cells.elementAt(i)).attach();
  }
  public void refreshOnChange() {
    for(int i=0;i<cells.size();i++)
      ((Cell)cells.elementAt(i)).refreshOnChange();
  }
  protected String getDescription() {
    StringBuffer b=new StringBuffer();
    for(int i=0;i<cells.size();i++) {
      if(i>0)
        b.append(", ");
      b.append(cells.elementAt(i));
    }
    return b.toString();
  }
}
