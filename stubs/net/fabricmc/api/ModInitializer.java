// Stand-in for Fabric Loader (small working replacement): net.fabricmc.api.ModInitializer, the "main" entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
