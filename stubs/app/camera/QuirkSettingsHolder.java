// Stand-in for the camera library's quirk-settings holder: an observable value (the quirks turned
// on for this device; no device database here) whose observers get each value on their executor.
package app.camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import observe.ValueObserver;

public final class QuirkSettingsHolder {
    public static final QuirkSettingsHolder DEFAULT = new QuirkSettingsHolder();

    public static final class Registry {
        private Object value = Collections.emptyList();
        private final List<Object[]> observers = new ArrayList<>();

        public synchronized void register(Executor executor, ValueObserver observer) {
            observers.add(new Object[] {executor, observer});
            Object current = value;
            executor.execute(() -> observer.forward(current));
        }

        public synchronized void set(Object newValue) {
            value = newValue;
            for (Object[] entry : observers) {
                ((Executor) entry[0]).execute(() -> ((ValueObserver) entry[1]).forward(newValue));
            }
        }
    }

    public final Registry registry = new Registry();
}
