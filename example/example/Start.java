// The start: does the game's part around the mod. Run it through the loader stand-in's agent (README):
// mvn -q exec:exec -Dside=server, or -Dside=client.
package example;

import com.obtenex.hoppify.util.FilterableHopper;
import java.util.Arrays;
import java.util.stream.IntStream;
import net.fabricmc.loader.impl.HostLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2591;
import net.minecraft.class_2614;
import net.minecraft.class_2621;
import net.minecraft.server.MinecraftServer;

public final class Start {
    public static void main(String[] args) throws Exception {
        HostLoader.launch();
        MinecraftServer server = new MinecraftServer();
        System.out.println("[game] /reload");
        server.reload();

        // A hopper whose filter lists stone, under a chest of dirt and stone, facing a chest to the north.
        class_1937 world = new class_1937(false);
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
        for (int tick = 0; tick <= 40; tick += 20) {
            System.out.println("[game] tick " + tick + ": chest above " + contents(above) + ", hopper " + contents(hopper) + ", chest in front " + contents(front));
            for (int i = 0; i < 20; i++) world.tick();
        }
    }

    private static String contents(class_1263 inventory) {
        return Arrays.toString(IntStream.range(0, inventory.method_5439())
                .mapToObj(inventory::method_5438).filter(stack -> !stack.method_7960()).toArray());
    }
}
