package unnamed;

import java.util.Vector;

/**
 * Callbacks told of an event in the order they were added. In priority mode the dispatch stops at
 * the first listener that marks the event handled.
 */
final class ListenerList {
  private final Vector listeners=new Vector();
  private boolean priorityMode;

  final void add(Callback l) {
    listeners.addElement(l);
  }
  final void remove(Callback l) {
    listeners.removeElement(l);
  }
  final Vector getAll() {
    return listeners;
  }
  final void setPriorityMode(boolean priorityMode) {
    this.priorityMode=priorityMode;
  }
  final void dispatch(Event e) {
    Object[] all;
    synchronized(listeners) {
      all=listeners.toArray();
    }
    for(int i=0;i<all.length;i++) {
      ((Callback)all[i]).onEvent(e);
      if(priorityMode && e.isHandled())
        return;
    }
  }
}
