package unnamed;

import java.util.Vector;

final class EventVector extends Vector {

    private final Auth listener;

    EventVector(Auth cvsauth) {
        listener = cvsauth;
    }

    /**
     * While the Auth has a forwarder, added elements go to it and are not stored.
     */
    public final synchronized void addElement(Object obj) {
        if (Auth.getForwarder(listener) != null)
            Auth.getForwarder(listener).forward(obj);
        else
            super.addElement(obj);
    }
}
