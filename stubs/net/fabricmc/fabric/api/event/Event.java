// Stand-in for Fabric API (small working replacement): an event; its invoker calls every registered listener.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** The invoker is made once from the live list of listeners. */
    public Event(Function<List<T>, T> invokerFactory) { this.invoker = invokerFactory.apply(listeners); }

    public void register(T listener) { listeners.add(listener); }

    public T invoker() { return invoker; }
}
