package unnamed;

/**
 * Relays model changes and stop calls to the image source; stop coordinates are not passed on.
 */
final class EventForwarder implements ResultCallback {

    private final ImageSource target;


    private EventForwarder(ImageSource source, byte unused) {
        target = source;
    }

    public final void onCellChanged(int row, int col) {
        target.handleMove(row, col);
    }
    public final void onStop(int x, int y) {
        target.handleStop();
    }

    EventForwarder(ImageSource source) {
        this(source, (byte) 0);
    }
}
