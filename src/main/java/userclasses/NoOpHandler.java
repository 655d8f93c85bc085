/*
 * Callback that ignores every event it receives and keeps no state.
 */
package userclasses;

import unnamed.Callback;
import unnamed.Event;

final class NoOpHandler implements Callback {
    NoOpHandler(PhotosForm controller) {
    }

    public final void onEvent(Event event) {
    }
}
