package unnamed;

import java.util.Vector;

/**
 * A list model that a request fills item by item; its listeners are told of each new row.
 */
public class Paging extends Vector {
  private final Vector listeners=new Vector();

  public final void addListener(ResultCallback l) {
    listeners.addElement(l);
  }
  public final void forward(Object item) {
    addElement(item);
    for(int i=0;i<listeners.size();i++)
      ((ResultCallback)listeners.elementAt(i)).onCellChanged(size()-1,0);
  }
}
