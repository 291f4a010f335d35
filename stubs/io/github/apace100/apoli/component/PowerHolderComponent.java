// Stand-in for Apoli (small working replacement, written from the mod's calls): the powers an entity holds, each granted by a source (an origin).
// A player's holder is filled from the origins chosen for that player when it is first asked for.
package io.github.apace100.apoli.component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.origins.component.OriginComponent;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

public class PowerHolderComponent {
    private static final Map<class_1309, PowerHolderComponent> HOLDERS = new WeakHashMap<>();

    public static final ComponentKey<PowerHolderComponent> KEY = new ComponentKey<>(provider -> {
        class_1309 entity = (class_1309) provider;
        PowerHolderComponent holder = HOLDERS.get(entity);
        if (holder == null) {
            holder = new PowerHolderComponent(entity);
            HOLDERS.put(entity, holder);
            if (entity instanceof class_1657 player) OriginComponent.grantOriginPowers(player, holder);
        }
        return holder;
    });

    private final class_1309 owner;
    private final Map<class_2960, List<Power>> powersBySource = new LinkedHashMap<>();

    private PowerHolderComponent(class_1309 owner) { this.owner = owner; }

    public void addPower(PowerType<?> type, class_2960 source) {
        powersBySource.computeIfAbsent(source, s -> new ArrayList<>()).add(type.create(owner));
    }

    public void removeAllPowersFromSource(class_2960 source) { powersBySource.remove(source); }

    public List<Power> getPowers() {
        List<Power> powers = new ArrayList<>();
        powersBySource.values().forEach(powers::addAll);
        return powers;
    }

    public <T> List<T> getPowers(Class<T> powerClass) {
        return getPowers().stream().filter(powerClass::isInstance).map(powerClass::cast).toList();
    }
}
