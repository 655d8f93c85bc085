/*
 * Event carries a payload to callbacks, with a handled flag that ListenerList checks in priority
 * mode.
 */
package unnamed;

public class Event {
  private final Object payload;
  private boolean handled;

  public Event(Object payload) {
    this.payload=payload;
  }
  public final Object getPayload() {
    return payload;
  }
  public final boolean isHandled() {
    return handled;
  }
  public final void setHandled(boolean handled) {
    this.handled=handled;
  }
}
