package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A list showing the items of a Paging, each a Hashtable: its name or message, and an image kept
 * in it.
 */
public class ImageSource extends Component {
  final Paging items;

  public ImageSource(Paging items) {
    this.items=items;
    setName("List");
    items.addListener(new EventForwarder(this));
  }

  final void handleMove(int row,int col) {
    reset();
    for(int i=0;i<items.size();i++) {
      Hashtable item=(Hashtable)items.elementAt(i);
      Object text=item.get("name")!=null?item.get("name"):item.get("message");
      TextCell cell=new TextCell(""+text);
      Enumeration values=item.elements();
      while(values.hasMoreElements()) {
        Object value=values.nextElement();
        if(value instanceof ThemeStyle)
          cell.setImage((ThemeStyle)value);
      }
      addCell(cell);
    }
    revalidate();
  }
  final void handleStop() {
    repaint();
  }
}
