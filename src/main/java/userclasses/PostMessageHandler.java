/*
 * Callback that reads the text cell found under the captured parent. When that text is non-empty,
 * it sends the text through the client singleton to the controller's recipient id and refreshes
 * the controller. Empty text does nothing.
 */
package userclasses;

import unnamed.Callback;
import unnamed.Event;
import unnamed.FacebookClient;
import unnamed.Parent;
import unnamed.ValueCell;

final class PostMessageHandler implements Callback {
    private final PhotosForm controller;

    private final Parent parent;

    PostMessageHandler(PhotosForm controller, Parent parent) {
        this.controller = controller;
        this.parent = parent;
    }

    public final void onEvent(Event event) {
        ValueCell message = controller.findText(parent);
        if (message.getText().length() > 0) {
            FacebookClient.getInstance().sendMessage(controller.getRecipientId(), message.getText());
            controller.refresh();
        }
    }
}
