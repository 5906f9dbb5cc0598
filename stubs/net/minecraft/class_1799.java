// Stand-in for the game's item stack: an item id and a count, at most 64.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799("air", 0);
    /**
     * The text form is "count item", for example "5 stone", whereas the game's codec encodes a
     * structured record.
     */
    public static final Codec<class_1799> field_24671 = new Codec<>(class_1799::toString,
            s -> new class_1799(s.substring(s.indexOf(' ') + 1), Integer.parseInt(s.substring(0, s.indexOf(' ')))));
    public static final class_9139<class_9129, class_1799> field_49268 = new class_9139<>(
            (buf, stack) -> buf.writeString(stack.toString()), buf -> field_24671.decode(buf.readString()));

    private final String item;
    private int count;

    public class_1799(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public String item() {
        return method_7960() ? "air" : item;
    }

    public boolean method_7960() {
        return count <= 0 || item.equals("air");
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.item().equals(b.item());
    }

    @Override
    public String toString() {
        return method_7947() + " " + item();
    }
}
