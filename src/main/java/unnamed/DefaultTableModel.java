/*
 * DefaultTableModel keeps the arrays it is given, without copying them. getValueAt and setValueAt
 * index them directly, so out-of-range arguments throw.
 */
package unnamed;

import java.util.Vector;

/**
 * Column names and rows of Strings; a value set is told to the listeners.
 */
public class DefaultTableModel implements TableModel {
  final String[] columnNames;
  final String[][] data;
  private final Vector listeners=new Vector();

  public DefaultTableModel(String[] columnNames,String[][] data) {
    this.columnNames=columnNames;
    this.data=data;
  }
  public final int getRowCount() {
    return data.length;
  }
  public final int getColumnCount() {
    return columnNames.length;
  }
  public final String getColumnName(int col) {
    return columnNames[col];
  }
  public final Object getValueAt(int row,int col) {
    return data[row][col];
  }
  public final void setValueAt(int row,int col,Object value) {
    // Any value is stored as its toString, and null stays null.
    data[row][col]=value==null?null:value.toString();
    // Listeners are told only after the new value is stored, so a listener reading the cell sees
    // the new value.
    for(int i=0;i<listeners.size();i++)
      ((ResultCallback)listeners.elementAt(i)).onCellChanged(row,col);
  }
  public boolean isEditable() {
    return false;
  }
  public boolean isRichText() {
    return false;
  }
  public final void addListener(ResultCallback l) {
    // A listener added twice is kept only once.
    if(!listeners.contains(l))
      listeners.addElement(l);
  }
  public final void removeListener(ResultCallback l) {
    listeners.removeElement(l);
  }
}
