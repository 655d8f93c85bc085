/*
 * Button keeps its callbacks in the order they were added, and handleClick calls each of them with
 * an Event whose payload is the button itself.
 */
package unnamed;

import java.util.Vector;

/**
 * A label that tells its listeners when it is tapped.
 */
public class Button extends TextCell {
  private final Vector listeners=new Vector();

  public Button(String text,ThemeStyle style) {
    super(text);
    setName("Button");
    if(style!=null)
      this.style=style;
  }
  public final void addListener(Callback l) {
    listeners.addElement(l);
  }
  public void handleClick(int x,int y) {
    // Each listener gets a fresh Event, so one listener marking its event handled does not stop
    // the listeners after it.
    for(int i=0;i<listeners.size();i++)
      ((Callback)listeners.elementAt(i)).onEvent(new Event(this));
  }
}
