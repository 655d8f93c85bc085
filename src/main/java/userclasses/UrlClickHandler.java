/*
 * Callback for a link button. When the link text starts with "http", it opens the "NavigateToUrl"
 * dialog, fills the dialog's "url" cell with that text and reads the value of the "Center" form.
 * Work continues only for the value "Yes". A photo-page link carrying an fbid parameter leads to a
 * request for that id, answered by a CommentsListener. Any other link starts a new thread running
 * a UserRefreshRunnable. Static accessors expose the controller and link to other package classes.
 */
package userclasses;

import unnamed.Button;
import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.FacebookClient;
import unnamed.Form;
import unnamed.Spacing;
import unnamed.TextCell;
import unnamed.Widgets;

final class UrlClickHandler implements Callback {
    private final PhotosForm controller;

    private final Button link;

    UrlClickHandler(PhotosForm controller, Button link) {
        this.controller = controller;
        this.link = link;
    }

    public final void onEvent(Event event) {
        if (link.getText() != null && link.getText().length() > 0 && link.getText().startsWith("http")) {
            Dialog dialog = (Dialog) controller.openScreen(controller.getContainer(), "NavigateToUrl");
            TextCell site = (TextCell) Widgets.find("url", dialog);
            site.setText(link.getText());
            dialog.setMargin(Spacing.create(1, true, 400));
            dialog.setPadding(Spacing.create(1, true, 400));
            Form form = dialog.findForm("Center", true);
            if (form.getValue().equals("Yes")) {
                String url = link.getText();
                // The second prefix implies the first, so only photo.php links with an fbid take
                // this branch.
                if (url.startsWith("http://www.facebook.com") && url.startsWith("http://www.facebook.com/photo.php") && url.indexOf("fbid=") >= 0) {
                    // The +5 skips the five characters of "fbid=". For a query such as
                    // ?fbid=123&set=x, the id starts right after '=' and ends before '&', giving
                    // "123".
                    int idStart = url.indexOf("fbid=") + 5;
                    // the photo id ends at the next parameter or at the end of the url
                    int idEnd = url.indexOf('&', idStart);
                    if (idEnd < 0) {
                        idEnd = url.length();
                    }
                    String id = url.substring(idStart, idEnd);
                    FacebookClient.getInstance().sendRequest(id, new CommentsListener(UrlClickHandler.this));
                } else {
                    // This branch starts a separate thread, so onEvent returns without waiting for
                    // that work.
                    new Thread(new UserRefreshRunnable(UrlClickHandler.this)).start();
                }
            }
        }
    }

    static PhotosForm getController(UrlClickHandler handler) {
        return handler.controller;
    }

    static Button getLink(UrlClickHandler handler) {
        return handler.link;
    }
}
