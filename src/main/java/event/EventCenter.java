package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Tells the parts of the app that listen about changes (rule events). */
public class EventCenter {
    private static final EventCenter DEFAULT = new EventCenter();
    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public static EventCenter getDefault() {
        return DEFAULT;
    }

    public void register(Consumer<Object> listener) {
        listeners.add(listener);
    }

    public void unregister(Consumer<Object> listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }
}
