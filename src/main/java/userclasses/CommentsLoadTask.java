package userclasses;

import java.util.Hashtable;

import unnamed.Component;
import unnamed.NewsItem;
import unnamed.Paging;
import unnamed.TextCell;

/**
 * A cell for each comment that the request put in the Paging, then the post's screen again.
 */
final class CommentsLoadTask implements Runnable {
    private final ResultHandler handler;

    CommentsLoadTask(ResultHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        Paging page = ResultHandler.getPage(handler);
        Component screen = ResultHandler.getScreen(handler);
        for (int index = 0; index < page.size(); index++) {
            NewsItem comment = new NewsItem();
            comment.fill((Hashtable) page.elementAt(index));
            screen.addCell(new TextCell(comment.getText()));
        }
        ResultHandler.getController(handler).refresh(ResultHandler.getParent(handler));
    }
}
