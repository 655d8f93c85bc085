/*
 * Callback that stores the vector from a result event as the controller's items and populates the
 * captured screen together with the message cell. It then posts an AlbumRefreshTask built from
 * itself to the dispatcher. Static accessors give other package classes the controller, session
 * and parent.
 */
package userclasses;

import java.util.Vector;

import unnamed.Callback;
import unnamed.Component;
import unnamed.Dispatcher;
import unnamed.Event;
import unnamed.Parent;
import unnamed.ResultEvent;
import unnamed.Session;
import unnamed.ValueCell;

final class ListLoadHandler implements Callback {
    private final PhotosForm controller;

    private final Component screen;

    private final ValueCell message;

    private final Session listener;

    private final Parent parent;

    ListLoadHandler(PhotosForm controller, Component screen, ValueCell message, Session listener,
                           Parent parent) {
        this.controller = controller;
        this.screen = screen;
        this.message = message;
        this.listener = listener;
        this.parent = parent;
    }

    public final void onEvent(Event event) {
        // The event data goes to setItems as is, null included; populate then uses the screen and
        // message captured at construction.
        controller.setItems((Vector) ((ResultEvent) event).getData());
        controller.populate(screen, message);
        // Posted to the dispatcher to run later. The task reads listener and parent back through
        // the static getters below.
        Dispatcher.getInstance().post(new AlbumRefreshTask(ListLoadHandler.this));
    }

    static PhotosForm getController(ListLoadHandler handler) {
        return handler.controller;
    }

    static Session getListener(ListLoadHandler handler) {
        return handler.listener;
    }

    static Parent getParent(ListLoadHandler handler) {
        return handler.parent;
    }
}
