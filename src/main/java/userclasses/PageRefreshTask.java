package userclasses;

/**
 * Closes the wait dialog of the load and shows its screen.
 */
final class PageRefreshTask implements Runnable {
    private final ItemListHandler handler;

    PageRefreshTask(ItemListHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        ItemListHandler.getController(handler).showLoaded(ItemListHandler.getListener(handler), ItemListHandler.getParent(handler));
    }
}
