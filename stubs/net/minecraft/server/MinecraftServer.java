// Stand-in for the game's server: one thread, so tasks run at once; reload() is the /reload command.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }

    public void reload() {
        ServerLifecycleEvents.START_DATA_PACK_RELOAD.listeners.forEach(listener -> listener.startDataPackReload(this, null));
    }
}
