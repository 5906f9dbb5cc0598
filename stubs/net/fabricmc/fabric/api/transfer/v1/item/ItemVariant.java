// Stand-in for the loader API's item resource: an item without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1799;

public record ItemVariant(String item) {
    public class_1799 toStack() {
        return new class_1799(item, 1);
    }
}
