// The start: does the game's part around the mod. Run it through the loader stand-in's agent (README):
// mvn -q exec:exec -Dside=server, or -Dside=client.
package example;

import net.fabricmc.loader.impl.HostLoader;
import net.minecraft.server.MinecraftServer;

public final class Start {
    public static void main(String[] args) throws Exception {
        HostLoader.launch();
        MinecraftServer server = new MinecraftServer();
        System.out.println("[game] /reload");
        server.reload();
    }
}
