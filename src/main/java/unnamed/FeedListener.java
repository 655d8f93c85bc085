package unnamed;

/**
 * A request's listener that hands the result event on to the caller's callback.
 */
final class FeedListener implements Callback {
  private final Callback callback;

  FeedListener(FacebookClient client,Auth request,Callback callback) {
    this.callback=callback;
  }
  public final void onEvent(Event event) {
    callback.onEvent(event);
  }
}
