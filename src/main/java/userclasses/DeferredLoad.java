package userclasses;

import unnamed.Component;
import unnamed.ValueCell;

/**
 * Runnable that defers populate, running it later with the screen and response captured here.
 */
final class DeferredLoad implements Runnable {
    private final PhotosForm controller;

    private final Component screen;

    private final ValueCell response;

    DeferredLoad(PhotosForm controller, Component screen, ValueCell response) {
        this.controller = controller;
        this.screen = screen;
        this.response = response;
    }

    public final void run() {
        controller.populate(screen, response);
    }
}
