/*
 * Wraps the answer's data as the only element of a new Vector and hands it to the callback in a
 * ResultEvent naming the stored request.
 */
package unnamed;

import java.util.Vector;

/**
 * Hands the users.getInfo answer on as element 0 of a Vector.
 */
final class UserInfoListener implements Callback {
  private final Auth request;
  private final Callback callback;

  UserInfoListener(FacebookClient client,Auth request,Callback callback) {
    this.request=request;
    this.callback=callback;
  }
  public final void onEvent(Event event) {
    Vector results=new Vector();
    results.addElement(((ResultEvent)event).getData());
    callback.onEvent(new ResultEvent(request,results));
  }
}
