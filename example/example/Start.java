// The start: does the game's part around the mod. Run it through the loader stand-in's agent (README):
// mvn -q exec:exec -Dside=server, or -Dside=client.
package example;

import com.obtenex.hoppify.util.FilterableHopper;
import java.util.Arrays;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.HostLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_1722;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2591;
import net.minecraft.class_2614;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_332;
import net.minecraft.class_488;
import net.minecraft.server.MinecraftServer;

public final class Start {
    public static void main(String[] args) throws Exception {
        HostLoader.launch();
        MinecraftServer server = new MinecraftServer();
        System.out.println("[game] /reload");
        // reload() fires the data pack reload event, and on it the mod reads its settings file
        // again.
        server.reload();

        // A hopper whose filter lists stone, under a chest of dirt and stone, facing a chest to the north.
        class_1937 world = new class_1937(false);
        // The hopper is at the origin, facing north and enabled; the chests sit one block up and
        // one block north at z -1, where it pulls from and pushes into.
        class_2614 hopper = new class_2614(new class_2338(0, 0, 0), class_2377.state(class_2350.NORTH, true));
        class_2621 above = new class_2621(class_2591.CHEST, new class_2338(0, 1, 0), null);
        class_2621 front = new class_2621(class_2591.CHEST, new class_2338(0, 0, -1), null);
        world.place(hopper);
        world.place(above);
        world.place(front);
        ((FilterableHopper) hopper).hoppify$getFilterInventory().method_5447(0, new class_1799("stone", 1));
        above.method_5447(0, new class_1799("dirt", 3));
        above.method_5447(1, new class_1799("stone", 3));
        System.out.println("[game] hopper filter: " + contents(((FilterableHopper) hopper).hoppify$getFilterInventory()));
        // Prints a snapshot before ticks 0, 20 and 40 and runs 20 ticks after each, so 60 ticks
        // run but the last 20 go unprinted.
        for (int tick = 0; tick <= 40; tick += 20) {
            System.out.println("[game] tick " + tick + ": chest above " + contents(above) + ", hopper " + contents(hopper) + ", chest in front " + contents(front));
            for (int i = 0; i < 20; i++) world.tick();
        }
        // A server run ends here; only a client run opens the menu and draws the screen.
        if (HostLoader.side != EnvType.CLIENT) return;

        // The player opens the hopper: the server's menu, the client's copy and its screen (400x300).
        class_1657 player = new class_1657();
        // The server's menu, sync id 1, wraps the real hopper; as the player's open menu it is
        // what a filter-click payload acts on.
        class_1722 menu = new class_1722(1, player.inventory, hopper);
        player.field_7512 = menu;
        // The client copy has no hopper behind it; linking it through menu.client is how the
        // server's changes reach it.
        class_1722 clientMenu = new class_1722(1, new class_1657().inventory);
        menu.client = clientMenu;
        // Loops client payloads back to this server for this player, so the click goes through the
        // payload codec and the server's receiver.
        ClientPlayNetworking.connect(server, player);
        class_488 screen = new class_488(clientMenu, null, new class_2561("Hopper"));
        screen.init(400, 300);
        clientMenu.setCursor(new class_1799("dirt", 5));
        // Menu index 42 is filter slot 1, since filter slots start at 41; 112 and 83 are the
        // screen's offsets at 400x300, and the 8 aims at the slot's middle.
        int x = 112 + clientMenu.method_7611(42).x + 8;
        int y = 83 + clientMenu.method_7611(42).y + 8;
        screen.method_25402(new class_11909(x, y), false);
        System.out.println("[game] clicked filter slot 1 at " + x + "," + y + " holding 5 dirt; server's hopper filter: "
                + contents(((FilterableHopper) hopper).hoppify$getFilterInventory()));
        class_332 context = new class_332(400, 300);
        // Renders with the mouse at the clicked point, into the image that is then written as a
        // PNG next to the game folder.
        screen.render(context, x, y, 0);
        java.io.File png = FabricLoader.getInstance().getGameDir().resolveSibling("hopper-screen.png").toFile();
        ImageIO.write(context.image, "png", png);
        System.out.println("[game] drew the hopper screen into " + png);
    }

    /**
     * Lists the non-empty stacks of any inventory, filter included, in slot order.
     */
    private static String contents(class_1263 inventory) {
        return Arrays.toString(IntStream.range(0, inventory.method_5439())
                .mapToObj(inventory::method_5438).filter(stack -> !stack.method_7960()).toArray());
    }
}
