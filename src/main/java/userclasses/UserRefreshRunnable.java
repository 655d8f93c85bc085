package userclasses;

import unnamed.Controller;
import unnamed.Dispatcher;

/**
 * Hands a link the app does not handle to the browser, then shows the app's screen again.
 */
final class UserRefreshRunnable implements Runnable {
    private final UrlClickHandler handler;

    UserRefreshRunnable(UrlClickHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        Controller.getInstance().open(UrlClickHandler.getLink(handler).getText());
        PhotosForm controller = UrlClickHandler.getController(handler);
        Dispatcher.getInstance().post(new DeferredRefresh(controller, controller.getContainer()));
    }
}
