/*
 * Filters a search answer before the caller sees it: onEvent keeps, in their order, the Hashtable
 * items of the event's Vector that the filter accepts, then hands them on in a new ResultEvent for
 * the same request.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Hands on only the search results that the caller's filter accepts.
 */
final class SearchListener implements Callback {
  private final SearchFilter filter;
  private final Callback callback;

  SearchListener(FacebookClient client,SearchFilter filter,Callback callback) {
    this.filter=filter;
    this.callback=callback;
  }
  public final void onEvent(Event event) {
    // The event's data must be a Vector of Hashtables, or these casts fail.
    Vector items=(Vector)((ResultEvent)event).getData();
    Vector accepted=new Vector();
    for(int i=0;i<items.size();i++)
      if(filter.accept((Hashtable)items.elementAt(i)))
        accepted.addElement(items.elementAt(i));
    callback.onEvent(new ResultEvent((Request)event.getPayload(),accepted));
  }
}
