// Stand-in for Apoli (small working replacement, written from the mod's calls): a power factory: its data fields, and how it builds the power.
// The stand-in evaluates no conditions, so allowCondition adds no field; it hands the factory back typed as its
// caller declares it.
package io.github.apace100.apoli.power.factory;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonObject;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.calio.data.SerializableData;
import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class PowerFactory<P extends Power> {
    private final class_2960 id;
    private final SerializableData data;
    private final Function<SerializableData.Instance, BiFunction<PowerType<P>, class_1309, P>> factoryConstructor;

    public PowerFactory(class_2960 id, SerializableData data,
                        Function<SerializableData.Instance, BiFunction<PowerType<P>, class_1309, P>> factoryConstructor) {
        this.id = id;
        this.data = data;
        this.factoryConstructor = factoryConstructor;
    }

    @SuppressWarnings("unchecked")
    public <T extends P> PowerFactory<T> allowCondition() { return (PowerFactory<T>) this; }

    public class_2960 getSerializerId() { return id; }

    public Instance read(JsonObject json) { return new Instance(data.read(json)); }

    public class Instance implements BiFunction<PowerType<P>, class_1309, P> {
        private final SerializableData.Instance dataInstance;

        private Instance(SerializableData.Instance dataInstance) { this.dataInstance = dataInstance; }

        @Override
        public P apply(PowerType<P> type, class_1309 entity) { return factoryConstructor.apply(dataInstance).apply(type, entity); }
    }
}
