// Stand-in for the game's item entity: a stack lying in a block.
package net.minecraft;

public class class_1542 {
    public final class_2338 pos;
    private final class_1799 stack;
    public boolean removed;

    public class_1542(class_2338 pos, class_1799 stack) {
        this.pos = pos;
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_31472() {
        removed = true;
    }
}
