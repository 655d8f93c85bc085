package unnamed;

/**
 * Relays model changes and stop calls to the image source; stop coordinates are not passed on.
 */
final class EventForwarder implements ResultCallback {

    private final ImageSource target;


    private EventForwarder(ImageSource oh, byte unused) {
        target = oh;
    }

    public final void onCellChanged(int row, int col) {
        target.handleMove(row, col);
    }
    public final void onStop(int x, int y) {
        target.handleStop();
    }

    EventForwarder(ImageSource oh) {
        this(oh, (byte) 0);
    }
}
