package userclasses;

/**
 * Puts the dated events on their screen, closes the wait dialog and shows the screen.
 */
final class CenterImageTask implements Runnable {
    private final EventDateParser parser;

    CenterImageTask(EventDateParser parser) {
        this.parser = parser;
    }

    public final void run() {
        PhotosForm controller = EventDateParser.getController(parser);
        controller.populate(EventDateParser.getParent(parser));
        controller.showLoaded(EventDateParser.getListener(parser), EventDateParser.getParent(parser));
    }
}
