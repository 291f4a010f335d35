// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.world.PersistentStateManager:
// each state is saved as data/<id>.dat in the world's save folder.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loadedStates = new LinkedHashMap<>();
    private final File directory;

    public class_26(File directory) { this.directory = directory; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loadedStates.get(id);
        if (state == null) {
            File file = new File(directory, id + ".dat");
            try {
                state = file.exists() ? readFunction.apply(class_2507.method_30613(file).method_10562("data")) : supplier.get();
            } catch (IOException e) {
                // On a read error this throws, while the game logs it and uses the supplier's new
                // state.
                throw new UncheckedIOException(e);
            }
            loadedStates.put(id, state);
        }
        return (T) state;
    }

    public void method_125() {
        loadedStates.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 nbt = new class_2487();
            nbt.method_10566("data", state.method_75(new class_2487()));
            try {
                class_2507.method_30614(nbt, new File(directory, id + ".dat"));
            } catch (IOException e) {
                // Throws on a write error, while the game logs it.
                throw new UncheckedIOException(e);
            }
            state.method_78(false);
        });
    }
}
