package unnamed;

/**
 * The grid layout of a Component: one cell a place, rows as high and columns as wide as their
 * largest cell's preferred size. No cell spans more than one place.
 */
final class RowFactory {
  private final Cell[][] cells;
  private final int rows,cols;

  RowFactory(int rows,int cols) {
    this.rows=rows;
    this.cols=cols;
    cells=new Cell[rows][cols];
  }

  final CellRef getCellRef(int row,int col) {
    return new CellRef(row,col);
  }
  final void set(CellRef ref,Cell c) {
    cells[ref.row][ref.col]=c;
  }
  final Cell getCell(int row,int col) {
    return cells[row][col];
  }
  /**
   * The cell now at that place.
   */
  final Cell createCell(int row,int col) {
    return cells[row][col];
  }
  /**
   * The row that the next cell fills.
   */
  final int getCellCount() {
    int n=0;
    for(int r=0;r<rows;r++)
      for(int c=0;c<cols;c++)
        if(cells[r][c]!=null)
          n++;
    return cols==0?0:n/cols;
  }
  final int getRowOffset(int row) {
    int y=0;
    for(int r=0;r<row;r++) {
      int h=0;
      for(int c=0;c<cols;c++)
        if(cells[r][c]!=null)
          h=Math.max(h,cells[r][c].getPreferredSize().getHeight());
      y+=h;
    }
    return y;
  }
  final int getColumnOffset(int col) {
    int x=0;
    for(int c=0;c<col;c++) {
      int w=0;
      for(int r=0;r<rows;r++)
        if(cells[r][c]!=null)
          w=Math.max(w,cells[r][c].getPreferredSize().getWidth());
      x+=w;
    }
    return x;
  }
  final int getRowSpan(int row,int col) {
    return 1;
  }
  final int getColumnSpan(int row,int col) {
    return 1;
  }
  final boolean isRowCovered(int row,int col) {
    return false;
  }
  final boolean isColumnCovered(int row,int col) {
    return false;
  }
  final boolean isRowMajor() {
    return false;
  }
  final boolean isColumnMajor() {
    return false;
  }
  final int getRowCount() {
    return rows;
  }
  final int getColumnCount() {
    return cols;
  }
}
