package userclasses;

import unnamed.Parent;

/**
 * Runnable that refreshes the controller with the captured screen when it runs later.
 */
final class DeferredRefresh implements Runnable {
    private final PhotosForm controller;

    private final Parent parent;

    DeferredRefresh(PhotosForm controller, Parent parent) {
        this.controller = controller;
        this.parent = parent;
    }

    public final void run() {
        controller.refresh(parent);
    }
}
