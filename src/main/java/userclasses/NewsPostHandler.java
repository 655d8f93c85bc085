package userclasses;

import java.util.Hashtable;

import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.NewsItem;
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
        wait.dispose();
        NewsItem post = new NewsItem();
        post.fill((Hashtable) ((ResultEvent) event).getData());
        ProgressRefreshHandler.getController(handler).bindPost(post);
        ProgressRefreshHandler.getController(handler).navigate("PostForm", null);
    }
}
