/*
 * Callback that receives a vector from a result event and, when it is non-null, stores it as the
 * controller's items and repopulates the captured screen. In every case it then posts a
 * PageRefreshTask built from itself to the dispatcher. Static accessors expose the captured
 * controller, session and parent to other package classes.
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

final class ItemListHandler implements Callback {
    private final PhotosForm controller;

    private final Component screen;

    private final Session listener;

    private final Parent parent;

    ItemListHandler(PhotosForm controller, Component screen, Session listener, Parent parent) {
        this.controller = controller;
        this.screen = screen;
        this.listener = listener;
        this.parent = parent;
    }

    public final void onEvent(Event event) {
        Vector result = (Vector) ((ResultEvent) event).getData();
        // A null result leaves the controller's current items and the screen as they were.
        if (result != null) {
            controller.setItems(result);
            controller.populate(screen);
        }
        // Posted whether or not the result was null. The task reads listener and parent through
        // the static getters.
        Dispatcher.getInstance().post(new PageRefreshTask(ItemListHandler.this));
    }

    static PhotosForm getController(ItemListHandler handler) {
        return handler.controller;
    }

    static Session getListener(ItemListHandler handler) {
        return handler.listener;
    }

    static Parent getParent(ItemListHandler handler) {
        return handler.parent;
    }
}
