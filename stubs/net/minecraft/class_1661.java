// Stand-in for the game's player inventory: 27 main slots and 9 hotbar slots.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }
}
