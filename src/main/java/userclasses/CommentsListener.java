package userclasses;

import java.util.Hashtable;

import unnamed.Callback;
import unnamed.Event;
import unnamed.ResultEvent;

/**
 * Opens the photo of a photo.php link on the Photo screen.
 */
final class CommentsListener implements Callback {
    private final UrlClickHandler handler;

    CommentsListener(UrlClickHandler handler) {
        this.handler = handler;
    }

    public final void onEvent(Event event) {
        UrlClickHandler.getController(handler).showPhoto((Hashtable) ((ResultEvent) event).getData());
    }
}
