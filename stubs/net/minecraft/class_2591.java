// Stand-in for the game's block entity type, with the slot count of its container.
package net.minecraft;

public record class_2591<T extends class_2586>(String name, int size) {
    public static final class_2591<class_2614> HOPPER = new class_2591<>("hopper", 5);
    public static final class_2591<class_2621> CHEST = new class_2591<>("chest", 27);
}
