// Stand-in for the game's container block entity (a chest is one with the CHEST type).
package net.minecraft;

public class class_2621 extends class_2586 implements class_1263 {
    private final class_1277 items;

    public class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        items = new class_1277(type.size());
    }

    @Override
    public int method_5439() {
        return items.method_5439();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.method_5438(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.method_5447(slot, stack);
        method_5431();
    }
}
