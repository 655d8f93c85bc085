package userclasses;

/**
 * Closes the wait dialog of the load and shows its screen.
 */
final class AlbumRefreshTask implements Runnable {
    private final ListLoadHandler handler;

    AlbumRefreshTask(ListLoadHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        ListLoadHandler.getController(handler).showLoaded(ListLoadHandler.getListener(handler), ListLoadHandler.getParent(handler));
    }
}
