// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.GoalSelector:
// goals run by priority, a lower number first, and a goal takes over the controls of a running goal with a higher
// number. Running goals that may not continue are stopped first; then the running ones tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> controls = new EnumMap<>(class_1352.class_4134.class);

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void method_6275() {
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        for (Entry e : goals) {
            if (e.running || !canTakeControls(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 control : e.goal.method_6271()) {
                Entry holder = controls.get(control);
                if (holder != null) stop(holder);
            }
            for (class_1352.class_4134 control : e.goal.method_6271()) controls.put(control, e);
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) {
            if (e.running) e.goal.method_6268();
        }
    }

    private boolean canTakeControls(Entry e) {
        for (class_1352.class_4134 control : e.goal.method_6271()) {
            Entry holder = controls.get(control);
            if (holder != null && (holder.priority <= e.priority || !holder.goal.method_6267())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
        controls.values().removeIf(holder -> holder == e);
    }
}
