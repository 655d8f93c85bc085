package unnamed;

/**
 * Told when the value at a row and column of a model has changed.
 */
public interface ResultCallback {
  void onCellChanged(int row,int col);
}
