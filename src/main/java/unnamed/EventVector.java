/*
 * Collects added elements, but sends each one to the auth object's forwarder when that forwarder
 * is non-null.
 */
package unnamed;

import java.util.Vector;

final class EventVector extends Vector {

    private final Auth auth;

    EventVector(Auth auth) {
        this.auth = auth;
    }

    public final synchronized void addElement(Object obj) {
        if (Auth.getForwarder(auth) != null)
            Auth.getForwarder(auth).forward(obj);
        else
            super.addElement(obj);
    }
}
