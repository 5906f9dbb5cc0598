// Stand-in for the loader API's server lifecycle events; MinecraftServer.reload() fires this one.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<StartDataPackReload> START_DATA_PACK_RELOAD = new Event<>();

    public interface StartDataPackReload {
        void startDataPackReload(MinecraftServer server, Object resourceManager);
    }
}
