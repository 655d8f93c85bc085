/*
 * A grid component that builds one cell per non-null model value, with an optional header row of
 * column names, and paints interior borders itself. rebuild maps model coordinates to row-factory
 * positions through findCellAt, which shifts rows down by one when a header is shown, and keeps
 * focus on the same model position. Spacing and border settings change cell insets and what
 * paintBorders draws. A GridEventBridge is given to each editable cell and registered as a model
 * listener while the table is attached.
 */
package unnamed;

public class Table extends Component {
  
  private TableModel model;
  private GridEventBridge grid=new GridEventBridge(this);
  private boolean drawBorders=true;
  private boolean collapseBorders=true;
  private boolean showGrid=true;
  private int spacingX=0,spacingY=0;
  private boolean headerRow=true;
  /**
   * 0 draws no inner borders, 1 only lines between rows, 2 only lines between columns, 3 both.
   */
  private int innerBorderMode=3;
  private int headerStyle=4;
  private int cellStyle=1;
 private boolean dirty;
  
  public Table() {
    this(new DefaultTableModel(new String[] { "Col1", "Col2"}, new String[][] {
        new String[] { "1", "2"}, new String[] { "3", "4"}}));
  }
  private Table(TableModel model) {
    this.model=model;
    rebuild();
    setName("Table");
  }
  
  public Table(TableModel model,boolean headerRow) {
    setName("Table");
	this.headerRow=headerRow;
    this.model=model;
    rebuild();
  }
  
  /**
   * Focus is read as a model row and column from the cell's attributes before reset clears the
   * cells, then restored on the new cell at that position. Header cells use row -1, which
   * findCellAt shifts to factory row 0.
   */
  private void rebuild() {
    int fr=-1;
    int fc=-1;
    Parent p=getParent();
    if(p!=null) {
      Cell focused=p.getFocusedCell();
      if(focused!=null) {
        fr=getRowOf(focused);
        fc=getColumnOf(focused);
      }
    }
    reset();
    int cc=model.getColumnCount();
    if(headerRow) {
      // One extra factory row holds the header, e.g. a 2x2 model gives a 3x2 layout.
      setRowFactory(new RowFactory(model.getRowCount()+1,cc));
      for(int col=0;col<cc;col++) {
        String colName=model.getColumnName(col);
        Cell c=newCell(colName,-1,col,false);
        CellRef pos=findCellAt(colName, -1, col);
        if(c!=null)
          putCell(pos,c);
      }
    }
    else {
      setRowFactory(new RowFactory(model.getRowCount(),cc));
    }
    for(int row=0;row<model.getRowCount();row++) {
      for(int col=0;col<cc;col++) {
        Object val=model.getValueAt(row, col);
        if(val==null)
          continue;
        Cell c=newCell(val, row, col,model.isRichText());
        if(c==null)
          continue;
        CellRef pos=findCellAt(val, row, col);
        int rc=getRowFactory().getCellCount();
        if(rc>model.getRowCount())
          return;
        putCell(pos,c);
        if(row==fr && col==fc)
  	  c.focus();
      }
    }
  }
  
  /**
   * The translation by the component offset is undone only at the end, so every early return must
   * come before it.
   */
  protected final void paintBorders(Graphics g) {
    if(!drawBorders)
      return;
    if(innerBorderMode==0)
      return;
    int offsetX=getOffsetX();
    int offsetY=getOffsetY();
    g.translate(offsetX, offsetY);
    int rc=model.getRowCount();
    int cc=model.getColumnCount();
    if(headerRow)
      rc++;
    g.setColor(getStyle().getLineColor());
    RowFactory rows=getRowFactory();
    int width=Math.max(getWidth(), getPreferredSize().getWidth());
    int height=Math.max(getHeight(),getPreferredSize().getHeight());
    // Lines are drawn unless borders are separated, the mode is 3 and the factory is neither row-
    // nor column-major; that remaining case fills one rectangle per cell instead.
    if(collapseBorders || innerBorderMode!=3 || rows.isColumnMajor() || rows.isRowMajor()) {
      if(innerBorderMode==3 || innerBorderMode==1) {
        //Draw lines for rows;
	if(rows.isRowMajor()) {
	  for(int i=0;i<rc-1;i++) {
	    for(int ii=0;ii<cc;ii++) {
	      // A cell whose row span reaches the last row gets no line below it, e.g. with 3 rows a
	      // cell at row 1 spanning 2 gives 1+2-1=2; covered slots are skipped.
	      if(i+rows.getRowSpan(i, ii)-1==rc-1 || rows.isRowCovered(i, ii))
		continue;
	      int x=rows.getColumnOffset(ii);
	      int y=rows.getRowOffset(i);
	      int tHeight=rows.getRowOffset(i+rows.getRowSpan(i, ii))-y;
	      int tWidth=ii<model.getColumnCount()-1?rows.getColumnOffset(ii+1)-x:getWidth()-x;
	      if(innerBorderMode==1 && !isCellBorderVisible(i))
	        continue;
	      g.drawLine(x, y+tHeight, x+tWidth, y+tHeight);
	    }
	  }
	}
	else {
          for(int i=1;i<rc;i++) {
            int y=rows.getRowOffset(i);
            // The line at row i sits above that row, so visibility is asked for row i-1.
            if(innerBorderMode==1 && !isCellBorderVisible(i-1))
              continue;
            g.drawLine(0, y, width, y);
          }
	}
      }
      if(innerBorderMode==3 || innerBorderMode==2) {      
	if(rows.isColumnMajor()) {
	  for(int i=0;i<rc;i++) {
	    for(int ii=0;ii<cc-1;ii++) {
	      if(ii+rows.getColumnSpan(i, ii)-1==cc-1 || rows.isColumnCovered(i, ii))
		continue;
	      int x=rows.getColumnOffset(ii);
	      int y=rows.getRowOffset(i);
	      int tWidth=rows.getColumnOffset(ii+rows.getColumnSpan(i, ii))-x;
	      int tHeight=i<rc-1?rows.getRowOffset(i+1)-y:getHeight()-y;
	      g.drawLine(x+tWidth, y, x+tWidth, y+tHeight);
	    }
	  }
	}
      else {
        for(int col=1;col<cc;col++) {
	  int x=rows.getColumnOffset(col);
	  g.drawLine(x, 0, x, height);
        }
      }
    }
    }
    else {
      for(int row=0;row<rc;row++) {
	int rowOffset=rows.getRowOffset(row);
	int rHeight;
	if(row+1<rc) 
	  rHeight=rows.getRowOffset(row+1)-rowOffset;
	else 
	  rHeight=getInnerHeight()+height-rowOffset-2;
	for(int col=0;col<cc;col++) {
  	  int colOffset=rows.getColumnOffset(col);
  	  int cWidth;
  	  if(col+1<cc)
  	    cWidth=rows.getColumnOffset(col+1)-colOffset;
  	  else
  	    cWidth=getInnerWidth()+width-colOffset-2;
	  Cell c=rows.getCell(row, col);
	  if(c==null || !c.isVisible())
	    continue;
	  if(!showGrid && (c.getWidth()-c.getStyle().getInset(
		  false,3)-c.getStyle().getInset(false,1)<=0  ||
	    c.getHeight()-c.getStyle().getInset(false,0)-c.getStyle().getInset(
	    false,2)<=0))
	      continue;
	  int verOffset=c.getStyle().getOffset(3);
	  int horOffset=c.getStyle().getOffset(2);
	  // Outer edges get a doubled offset: the first column's vertical offset and the first row's
	  // horizontal offset are shifted left by one bit, e.g. 2 becomes 4.
	  if(col==0)
	    verOffset<<=1;
	  if(row==0)
  	    horOffset<<=1;
	  g.fillRect(colOffset+c.getStyle().getOffset(1),
	    rowOffset+c.getStyle().getOffset(0),cWidth-2-verOffset,
	    rHeight-2-horOffset);
	}
      }
    }
    g.translate(-offsetX, -offsetY);
  }
  
  private Cell newCell(Object val,int row,int col,boolean richText) {
    Cell c=createCell(val,row,col,richText);
    if(c==null)
      return null;
    // These attributes let getRowOf and getColumnOf, and so focus restoring, recover the model
    // position; header cells store row -1.
    c.setAttribute("row", new Integer(row));
    c.setAttribute("column",new Integer(col));
    if(c instanceof EditableCell) 
      ((EditableCell)c).setGrid(grid);
    Border m=c.getMargin();
    m.setInsets(spacingY, spacingY, spacingX, spacingX);
    Border b;
    // When the table paints inner borders, margin and border styles are cleared so cells draw no
    // frame of their own; border thickness is set to 0 in either case.
    if(drawBorders && innerBorderMode!=0) {
      m.setStyle(null);
      b=c.getBorder();
      b.setStyle(null);
    }
    else
      b=c.getBorder();	
    b.setThickness(0);
    b.setInsets(spacingY, spacingY, spacingX, spacingX);
    return c;
  }
  
  /**
   * Header cells are sortable text cells with the header style; body values become text through ""
   * + val, as a non-focusable value cell when rich text is on.
   */
  protected Cell createCell(Object val,int row,int col,boolean richText) {
    Cell c=null;
    if(row==-1) { //Header row
      TextCell cell=new TextCell((String) val);
      cell.setName("TableHeader");
      cell.setStyle(headerStyle);
      cell.setSortable(true);
      c=cell;
    }
    else {
      if(richText) {
        ValueCell cell=new ValueCell(""+val,-1);
	cell.setFocusable(false);
	cell.setName("TableCell");
        c=cell;
      }
      else {
      TextCell cell=new TextCell(""+val);
      cell.setName("TableCell");
      cell.setStyle(cellStyle);
      cell.setSortable(true);
      c=cell;
      }
    }
    return c;
  }
  
  
  /**
   * Rebuilds only when refreshOnChange marked the table stale, then registers the grid bridge for
   * model changes.
   */
  public final void attach() {
    if(dirty) {
      rebuild();
      dirty=false;
    }
    model.addListener(grid);
  }
  
  /**
   * When the dispatcher is available nothing is detached; otherwise the model listener is dropped
   * and the next attach rebuilds from the model.
   */
  public final void refreshOnChange() {
    if(Dispatcher.getInstance().isAvailable()) {
      dirty=false;
      return;
    }
    dirty=true;
    model.removeListener(grid);
  }
  
  public final void setModel(TableModel model) {
    this.model=model;
    rebuild();
    revalidate();
  }
  
  public final TableModel getModel() {
    return model;
  }
  
  public final void setDrawBorders(boolean drawBorders) {
    this.drawBorders=drawBorders;
    repaint();
  }
  
  public void setInnerBorderMode(int mode) {
    if(mode<0 || mode>3)
      throw new IllegalArgumentException("Inner border mode must be one of the INNER_BORDER_* constants");    
    this.innerBorderMode=mode;
    repaint();
  }
  
  protected boolean isCellBorderVisible(int cellIndex) {
    return true;
  }
  
  public final void setCollapseBorders(boolean collapseBorders) {
    // Spacing is reapplied only on a real change and only when some spacing is set.
    if(this.collapseBorders!=collapseBorders) {
      this.collapseBorders=collapseBorders;
      if(spacingX!=0 || spacingY!=0)
	applySpacing();
      repaint();
    }
  }
  
  public final void setShowGrid(boolean showGrid) {
    this.showGrid=showGrid;
    repaint();
  }
  
  public final void setSpacing(int spacingX,int spacingY) {
    this.spacingX=spacingX;
    this.spacingY=spacingY;
    applySpacing();
  }
  
  /**
   * Collapsed borders zero all insets. Otherwise only the first row gets the top inset and only
   * the first column the leading horizontal one, while every cell gets the trailing ones, so
   * neighbours are not spaced twice; with spacing 4, cell (1,1) gets 0 top and left and 4 for the
   * other two.
   */
  private void applySpacing() {
    RowFactory rows=getRowFactory();
    int currentSpacingX=spacingX;
    int currentSpacingY=spacingY;
    if(collapseBorders) {
      currentSpacingX=0;
      currentSpacingY=0;
    }
    if(rows.isColumnMajor() || rows.isRowMajor()) {
      repaint();
      return;
    }
    for(int row=0;row<rows.getRowCount();row++) {
      for(int col=0;col<rows.getColumnCount();col++) {
	Cell cell=null;
	// A failed lookup is treated like an empty slot.
	try {
  	  cell=rows.getCell(row, col);
	}
	catch(Exception e) {
	}
	if(cell==null)
	  continue;
	int top=(row==0?currentSpacingY:0);
	int left=(col==0?currentSpacingX:0);
        cell.getBorder().setInsets(top, currentSpacingY,left, currentSpacingX);
	cell.getMargin().setInsets(top, currentSpacingY, left, currentSpacingX);
      }
    }
    repaint();
  }
  
  public static int getColumnOf(Cell c) {
    Integer col=(Integer) c.getAttribute("column");
    if(col!=null)
      return col.intValue();
    return -1;    
  }
  
  public static int getRowOf(Cell c) {
    Integer row=(Integer) c.getAttribute("row");
    if(row!=null)
      return row.intValue();
    return -1;    
  }
  
  protected CellRef findCellAt(Object val,int row,int col) {
    if(headerRow)
      row++;
    RowFactory rows=getRowFactory();
    return rows.getCellRef(row, col);
  }
  
  public final String[] getPropertyNames() {
    return new String[] {"data","header"};
  }
  public final Class[] getPropertyClasses() {
    // Their order matches getPropertyNames.
    return new Class[] {String[][].class,String[].class};
  }
  
  /**
   * Each property replaces the model with a new default model that keeps the other part, so the
   * current model must be a DefaultTableModel or the cast fails.
   */
  public final String setProperty(String name,Object val) {
    if(name.equals("data")) {
      setModel(new DefaultTableModel(((DefaultTableModel)model).columnNames,(String[][]) val));
      return null;
    }
    else if(name.equals("header")) {
      setModel(new DefaultTableModel((String[]) val,((DefaultTableModel)model).data));
      return null;
    }
    else
      return(super.setProperty(name,val));
  }
  
  /**
   * These package-level accessors give code in the same package the model, the header flag and
   * cell creation without subclassing.
   */
  static TableModel getModelOf(Table t) {
    return t.model;
  }
  
  static Cell createCellOf(Table t,Object val,int row,int col,boolean richText) {
    return t.newCell(val, row, col,richText);
  }
  
  static boolean isHeaderRow(Table t) {
    return t.headerRow;
  }
  
  
}
