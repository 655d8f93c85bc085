/*
 * Callback that opens the "PleaseWait" dialog from the controller's container, gives it matching
 * margin and padding, and installs a session created for that dialog on the client singleton. It
 * then sends a status call and a request for the current post id. The request's reply goes to a
 * NewsPostHandler that holds this handler and the dialog, and the dialog is shown last.
 */
package userclasses;

import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.FacebookClient;
import unnamed.Session;
import unnamed.Spacing;

final class ProgressRefreshHandler implements Callback {
    private final PhotosForm controller;

    ProgressRefreshHandler(PhotosForm controller) {
        this.controller = controller;
    }

    /**
     * There is no input check, so every event opens the wait dialog and sends a status call for
     * the post id.
     */
    public final void onEvent(Event event) {
        Dialog wait = (Dialog) controller.openScreen(controller.getContainer(), "PleaseWait");
        wait.setMargin(Spacing.create(1, true, 400));
        wait.setPadding(Spacing.create(1, true, 400));
        Session listener = controller.createSession(wait);
        // setSession comes before both sends, so the session built for this dialog is the one in
        // place when they are issued.
        FacebookClient.getInstance().setSession(listener);
        FacebookClient.getInstance().sendStatus(controller.getPost().getId());
        FacebookClient.getInstance().sendRequest(controller.getPost().getId(),
                new NewsPostHandler(ProgressRefreshHandler.this, wait));
        wait.show();
    }

    static PhotosForm getController(ProgressRefreshHandler handler) {
        return handler.controller;
    }
}
