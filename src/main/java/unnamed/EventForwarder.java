package unnamed;

/**
 * Relays move and stop calls to the image source; stop coordinates are not passed on.
 */
final class EventForwarder implements Component, ResultCallback {

    private final ImageSource target;


    private EventForwarder(ImageSource oh, byte unused) {
        target = oh;
    }

    public final void onMove(int motion, int span) {
        target.handleMove(motion, span);
    }
    public final void onStop(int x, int y) {
        target.handleStop();
    }

    EventForwarder(ImageSource oh) {
        this(oh, (byte) 0);
    }
}
