/*
 * Gives a table its size, column names and cell values, and lets ResultCallback listeners hear of
 * changed cells.
 */
package unnamed;

/**
 * The values a Table shows.
 */
public interface TableModel {
  int getRowCount();

  int getColumnCount();

  String getColumnName(int col);

  Object getValueAt(int row,int col);

  void setValueAt(int row,int col,Object value);

  boolean isEditable();

  boolean isRichText();

  void addListener(ResultCallback l);

  void removeListener(ResultCallback l);
}
