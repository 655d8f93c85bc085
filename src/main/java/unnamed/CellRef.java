package unnamed;

/**
 * A place in a RowFactory's grid.
 */
final class CellRef {
  final int row,col;

  CellRef(int row,int col) {
    this.row=row;
    this.col=col;
  }
}
