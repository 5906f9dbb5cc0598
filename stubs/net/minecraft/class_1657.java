// Stand-in for the game's player: its inventory and the menu it has open.
package net.minecraft;

public class class_1657 {
    public final class_1661 inventory = new class_1661();
    public class_1703 field_7512;
}
