package userclasses;

import unnamed.Component;
import unnamed.ValueCell;

/**
 * Runnable that defers populate, running it later with the screen and message field captured here.
 */
final class DeferredLoad implements Runnable {
    private final PhotosForm controller;

    private final Component screen;

    private final ValueCell message;

    DeferredLoad(PhotosForm controller, Component screen, ValueCell message) {
        this.controller = controller;
        this.screen = screen;
        this.message = message;
    }

    public final void run() {
        controller.populate(screen, message);
    }
}
