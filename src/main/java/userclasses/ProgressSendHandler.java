/*
 * Callback that acts only when the text cell under the captured parent is non-empty. It opens the
 * "PleaseWait" dialog and installs a session for it on the client singleton. It then sends the
 * text as a notice on the controller's current post and requests that post, with a PostNewsHandler
 * holding this handler and the dialog as the reply handler. Finally it shows the dialog. Empty
 * text opens nothing and sends nothing. The static accessor hands the controller to other package
 * classes.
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

final class ProgressSendHandler implements Callback {
    private final PhotosForm controller;

    private final Parent parent;

    ProgressSendHandler(PhotosForm controller, Parent parent) {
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
            // Unlike the share handler, the target here is the post id.
            FacebookClient.getInstance().sendNotice(controller.getPost().getId(), message.getText());
            FacebookClient.getInstance().sendRequest(controller.getPost().getId(),
                    new PostNewsHandler(ProgressSendHandler.this, wait));
            wait.show();
        }
    }

    static PhotosForm getController(ProgressSendHandler handler) {
        return handler.controller;
    }
}
