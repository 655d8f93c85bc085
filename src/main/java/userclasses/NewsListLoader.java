/*
 * Runnable that walks the controller's entries and turns each hashtable that has an "id" into a
 * NewsItem. It builds a cell for that item with the shared pictures table and the "News" style,
 * appends it to the screen, and refreshes the screen at the end.
 */
package userclasses;

import java.util.Hashtable;

import unnamed.Cell;
import unnamed.Component;
import unnamed.NewsItem;

final class NewsListLoader implements Runnable {
    private final PhotosForm controller;

    private final Hashtable pictures;

    private final Cell newsView;

    private final Component screen;

    NewsListLoader(PhotosForm controller, Hashtable pictures, Cell newsView, Component screen) {
        this.controller = controller;
        this.pictures = pictures;
        this.newsView = newsView;
        this.screen = screen;
    }

    public final void run() {
        for (int index = 0; index < controller.getEntries().size(); index++) {
            Hashtable element = (Hashtable) controller.getEntries().elementAt(index);
            String postId = (String) element.get("id");
            if (postId != null) {
                NewsItem newsItem = new NewsItem();
                newsItem.fill(element);
                Cell cell = controller.createCell(newsItem, pictures, false, "News");
                // Only entry 0 can become the header; if entry 0 has no id, no later cell is set
                // as the header.
                if (index == 0) {
                    newsView.setHeader(cell);
                }
                screen.addCell(cell);
            }
        }
        screen.refresh();
        screen.refresh();
    }
}
