// Stand-in for the game's hopper block entity: five slots; the world ticks it through tick().
package net.minecraft;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

public class class_2614 extends class_2621 implements class_2615 {
    private static final int[][] field_49100 = new int[54][];
    private int field_12023 = -1;
    private long field_12022;
    private class_2350 field_49101;

    public class_2614(class_2338 pos, class_2680 state) {
        super(class_2591.HOPPER, pos, state);
        field_49101 = (class_2350) state.method_11654(class_2377.field_11129);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, class_2614 hopper) {
        hopper.field_12023--;
        hopper.field_12022 = world.time;
        if (!hopper.method_11239()) {
            hopper.method_11238(0);
            method_11243(world, pos, state, hopper, () -> method_11241(world, hopper));
        }
    }

    /** The insert-and-extract step; the mod replaces it whole. */
    private static boolean method_11243(class_1937 world, class_2338 pos, class_2680 state, class_2614 hopper, BooleanSupplier extract) {
        // Unlike the game, this runs both steps without checking the enabled property, emptiness
        // before pushing or fullness before pulling.
        if (method_11246(world, pos, hopper) | extract.getAsBoolean()) {
            hopper.method_11238(8);
            method_31663(world, pos, state);
            return true;
        }
        return false;
    }

    /** Pushes into the inventory the hopper faces; the mod replaces it whole. */
    private static boolean method_11246(class_1937 world, class_2338 pos, class_2614 hopper) {
        // Always false here, so no hopper pushes, whereas the game's version moves one item into
        // the inventory the hopper faces.
        return false;
    }

    /** Pulls from the inventory above, as a hopper minecart does too. */
    public static boolean method_11241(class_1937 world, class_2615 hopper) {
        class_2338 above = above(hopper);
        class_1263 input = method_11248(world, hopper, above, world.method_8320(above));
        // With no inventory above, this gives false, whereas the game's version then picks up item
        // entities lying there.
        if (input == null) return false;
        for (int slot : method_17767(input, class_2350.field_11033)) {
            if (method_11261(hopper, input, slot, class_2350.field_11033)) return true;
        }
        return false;
    }

    /** Takes from one slot of the inventory above; the mod replaces it whole. */
    private static boolean method_11261(class_2615 hopper, class_1263 inventory, int slot, class_2350 side) {
        return false;
    }

    /** Puts the stack into the slots of to that take it; returns what is left. */
    public static class_1799 method_11260(class_1263 from, class_1263 to, class_1799 stack, class_2350 side) {
        for (int i = 0; i < to.method_5439() && !stack.method_7960(); i++) {
            class_1799 present = to.method_5438(i);
            int n = Math.min(stack.method_7947(), Math.min(to.method_5444(), 64) - present.method_7947());
            if (n <= 0 || !present.method_7960() && !class_1799.method_7984(present, stack) || !method_11244(to, stack, i, side)) continue;
            if (present.method_7960()) to.method_5447(i, new class_1799(stack.item(), n));
            else present.method_7933(n);
            stack.method_7934(n);
            to.method_5431();
        }
        return stack;
    }

    private static boolean method_11244(class_1263 inventory, class_1799 stack, int slot, class_2350 side) {
        // Accepts any stack in any slot, whereas the game's version asks the inventory whether the
        // slot takes it.
        return true;
    }

    private static boolean method_11252(class_1263 hopperInventory, class_1263 fromInventory, class_1799 stack, int slot, class_2350 facing) {
        return true;
    }

    private static class_1263 method_11255(class_1937 world, class_2338 pos, class_2614 hopper) {
        return world.inventoryAt(pos.method_10093(hopper.field_49101));
    }

    private static class_1263 method_11248(class_1937 world, class_2615 hopper, class_2338 pos, class_2680 state) {
        return world.inventoryAt(pos);
    }

    /** Item entities lying in the block above the hopper. */
    public static List<class_1542> method_11237(class_1937 world, class_2615 hopper) {
        class_2338 above = above(hopper);
        // Matches the block position only, whereas the game takes entities whose boxes meet an
        // area over the hopper.
        return world.entities.stream().filter(entity -> !entity.removed && entity.pos.equals(above)).toList();
    }

    private static class_2338 above(class_2615 hopper) {
        return class_2338.method_49637(hopper.method_11266(), hopper.method_11264() + 1.0, hopper.method_11265());
    }

    private static boolean method_11258(class_1263 inventory, class_2350 direction) {
        return IntStream.of(method_17767(inventory, direction)).allMatch(slot -> inventory.method_5438(slot).method_7947() >= inventory.method_5444());
    }

    private static int[] method_17767(class_1263 inventory, class_2350 side) {
        int size = inventory.method_5439();
        if (field_49100[size] == null) field_49100[size] = IntStream.range(0, size).toArray();
        return field_49100[size];
    }

    private boolean method_11256() {
        return method_11258(this, null);
    }

    protected boolean method_11242() {
        return method_5442();
    }

    protected boolean method_11239() {
        return field_12023 > 0;
    }

    protected void method_11238(int ticks) {
        field_12023 = ticks;
    }

    @Override
    public void method_11014(class_11368 view) {
        // Reads only the cooldown, defaulting to -1 as the game does, whereas the game's hopper
        // also reads its items here.
        field_12023 = view.method_71424("TransferCooldown", -1);
    }

    @Override
    public void method_11007(class_11372 view) {
        view.method_71465("TransferCooldown", field_12023);
    }

    @Override
    public double method_11266() {
        return pos.x() + 0.5;
    }

    @Override
    public double method_11264() {
        return pos.y() + 0.5;
    }

    @Override
    public double method_11265() {
        return pos.z() + 0.5;
    }
}
