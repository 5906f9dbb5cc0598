// Stand-in for the game's menu slot: one slot of an inventory, at a position on the screen.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public final int x;
    public final int y;
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public int method_34266() {
        return index;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public class_1799 getStack() {
        return field_7871.method_5438(index);
    }

    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
    }
}
