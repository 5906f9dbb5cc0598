// Stand-in for the game's basic packet codecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Integer> field_49675 = new class_9139<>(class_9129::writeInt, class_9129::readInt);
}
