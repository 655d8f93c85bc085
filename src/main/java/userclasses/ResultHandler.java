package userclasses;

import unnamed.Callback;
import unnamed.Component;
import unnamed.Dispatcher;
import unnamed.Event;
import unnamed.Paging;
import unnamed.Parent;

/**
 * Holds page, screen and request so CommentsLoadTask can read them through the static getters.
 */
final class ResultHandler implements Callback {
    private final PhotosForm controller;

    private final Paging page;

    private final Component screen;

    private final Parent request;

    ResultHandler(PhotosForm controller, Paging page, Component screen, Parent request) {
        this.controller = controller;
        this.page = page;
        this.screen = screen;
        this.request = request;
    }

    /**
     * The event itself is ignored. Every event posts one comments task to the dispatcher.
     */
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

    static Parent getRequest(ResultHandler handler) {
        return handler.request;
    }
}
