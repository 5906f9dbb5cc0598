// Stand-in for the mod loader's common entrypoint interface.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
