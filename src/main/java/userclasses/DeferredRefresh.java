package userclasses;

import unnamed.Parent;

/**
 * Runnable that refreshes the controller with the captured request when it runs later.
 */
final class DeferredRefresh implements Runnable {
    private final PhotosForm controller;

    private final Parent request;

    DeferredRefresh(PhotosForm controller, Parent request) {
        this.controller = controller;
        this.request = request;
    }

    public final void run() {
        controller.refresh(request);
    }
}
