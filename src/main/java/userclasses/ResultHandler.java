/*
 * Callback that, on any event, ignores the event's data and posts a CommentsLoadTask built from
 * itself to the dispatcher. The controller, paging state, screen and parent captured at
 * construction are reachable only through the static accessors, each taking this handler instance.
 */
package userclasses;

import unnamed.Callback;
import unnamed.Component;
import unnamed.Dispatcher;
import unnamed.Event;
import unnamed.Paging;
import unnamed.Parent;

/**
 * Holds page, screen and parent so CommentsLoadTask can read them through the static getters.
 */
final class ResultHandler implements Callback {
    private final PhotosForm controller;

    private final Paging page;

    private final Component screen;

    private final Parent parent;

    ResultHandler(PhotosForm controller, Paging page, Component screen, Parent parent) {
        this.controller = controller;
        this.page = page;
        this.screen = screen;
        this.parent = parent;
    }

    public final void onEvent(Event event) {
        Dispatcher.getInstance().post(new CommentsLoadTask(ResultHandler.this));
    }

    static Paging getPage(ResultHandler handler) {
        return handler.page;
    }

    static PhotosForm getController(ResultHandler handler) {
        return handler.controller;
    }

    static Component getScreen(ResultHandler handler) {
        return handler.screen;
    }

    static Parent getParent(ResultHandler handler) {
        return handler.parent;
    }
}
