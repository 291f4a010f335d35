// Stand-in for Cardinal Components, as bundled with Origins (small working replacement): a component key,
// which finds the component of a provider.
package dev.onyxstudios.cca.api.v3.component;

import java.util.function.Function;

public final class ComponentKey<C> {
    private final Function<Object, C> lookup;

    public ComponentKey(Function<Object, C> lookup) { this.lookup = lookup; }

    public synchronized C get(Object provider) { return lookup.apply(provider); }
}
