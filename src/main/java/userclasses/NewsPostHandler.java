package userclasses;

import java.util.Hashtable;

import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.ResultEvent;

/**
 * Gets the post again after the change: closes the wait dialog and shows the post as it is now.
 */
final class NewsPostHandler implements Callback {
    private final ProgressRefreshHandler handler;

    private final Dialog wait;

    NewsPostHandler(ProgressRefreshHandler handler, Dialog wait) {
        this.handler = handler;
        this.wait = wait;
    }

    public final void onEvent(Event event) {
        ProgressRefreshHandler.getController(handler).showPost(wait, (Hashtable) ((ResultEvent) event).getData());
    }
}
