// Stand-in for the game's hopper menu: the 5 hopper slots, then the player's 27 + 9.
package net.minecraft;

public class class_1722 extends class_1703 {
    /** The client's menu, before the server's contents arrive. */
    public class_1722(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(5));
    }

    public class_1722(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(null, syncId);
        for (int i = 0; i < 5; i++) method_7621(new class_1735(inventory, i, 44 + i * 18, 20));
        for (int i = 0; i < 36; i++) method_7621(new class_1735(playerInventory, (i + 9) % 36, 8 + i % 9 * 18, i < 27 ? 51 + i / 9 * 18 : 109));
    }

    /** Shift-click: moves the stack into the first empty slot of the other part (hopper or player). */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 stack = method_7611(index).getStack();
        for (int i = index < 5 ? 5 : 0; i < (index < 5 ? 41 : 5) && !stack.method_7960(); i++) {
            if (!method_7611(i).getStack().method_7960()) continue;
            method_7611(i).method_53512(stack);
            method_7611(index).method_53512(class_1799.field_8037);
            return stack.method_7972();
        }
        return class_1799.field_8037;
    }
}
