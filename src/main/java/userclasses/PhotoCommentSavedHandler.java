package userclasses;

import java.util.Hashtable;

import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.ResultEvent;

/**
 * Gets the photo again after the comment: closes the wait dialog and shows it with its comments.
 */
final class PhotoCommentSavedHandler implements Callback {
    private final ProgressShareHandler handler;

    private final Dialog wait;

    PhotoCommentSavedHandler(ProgressShareHandler handler, Dialog wait) {
        this.handler = handler;
        this.wait = wait;
    }

    public final void onEvent(Event event) {
        wait.dispose();
        ProgressShareHandler.getController(handler).showPhoto((Hashtable) ((ResultEvent) event).getData());
    }
}
