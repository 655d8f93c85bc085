/*
 * Callback that, when the text cell under the captured parent is non-empty, opens the "PleaseWait"
 * dialog and installs a session for it on the client singleton. It sends the text as a notice on
 * the controller's current photo, identified by that photo's "id" entry, then requests the same
 * id. The reply goes to a PhotoCommentSavedHandler that holds this handler and the dialog, and the
 * dialog is shown last. Empty text does nothing.
 */
package userclasses;

import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.FacebookClient;
import unnamed.Parent;
import unnamed.Session;
import unnamed.Spacing;
import unnamed.ValueCell;

final class ProgressShareHandler implements Callback {
    private final PhotosForm controller;

    private final Parent parent;

    ProgressShareHandler(PhotosForm controller, Parent parent) {
        this.controller = controller;
        this.parent = parent;
    }

    public final void onEvent(Event event) {
        ValueCell message = controller.findText(parent);
        if (message.getText().length() > 0) {
            Dialog wait = (Dialog) controller.openScreen(controller.getContainer(), "PleaseWait");
            wait.setMargin(Spacing.create(1, true, 400));
            wait.setPadding(Spacing.create(1, true, 400));
            Session listener = controller.createSession(wait);
            FacebookClient.getInstance().setSession(listener);
            // The target id is the "id" entry of the photo, cast to String.
            FacebookClient.getInstance().sendNotice((String) controller.getPhoto().get("id"), message
                    .getText());
            // The id is read from the photo table a second time here; a missing entry passes null
            // to both calls.
            FacebookClient.getInstance().sendRequest((String) controller.getPhoto().get("id"),
                    new PhotoCommentSavedHandler(ProgressShareHandler.this, wait));
            wait.show();
        }
    }

    static PhotosForm getController(ProgressShareHandler handler) {
        return handler.controller;
    }
}
