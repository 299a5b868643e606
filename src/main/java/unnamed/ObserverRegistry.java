/*
 * Base for observer lists whose subclasses implement dispatch. The copy-on-write list lets
 * dispatch iterate a snapshot while listeners are added or removed, and started begins false.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObserverRegistry {
    public CopyOnWriteArrayList<Listener> listeners;
    public boolean started;
    public abstract void dispatch();
    
    public ObserverRegistry() {
        listeners = new CopyOnWriteArrayList<>();
        started = false;
    }
}
