// Stand-in for the game's block entity.
package net.minecraft;

public class class_2586 {
    public final class_2591<?> type;
    public final class_2338 pos;
    protected class_2680 state;
    protected class_1937 world;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    public class_2680 method_11010() {
        return state;
    }

    public void method_5431() {
        if (world != null) method_31663(world, pos, state);
    }

    /** Marks the block at pos to be saved. */
    protected static void method_31663(class_1937 world, class_2338 pos, class_2680 state) {
        // Only records pos, whereas the game's version also updates comparators next to a block
        // that is not air.
        world.changed.add(pos);
    }

    public void method_11014(class_11368 view) {
    }

    public void method_11007(class_11372 view) {
    }
}
