package unnamed;

/**
 * Receives an event: a tap, a finished request or a changed value.
 */
public interface Callback {
  void onEvent(Event event);
}
