// Stand-in for the loader API's storage over an inventory's slots; the inventories here have no sides.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public record InventoryStorage(class_1263 inventory) implements Storage<ItemVariant> {
    public static InventoryStorage of(class_1263 inventory, class_2350 side) {
        return new InventoryStorage(inventory);
    }

    @Override
    public List<ItemVariant> resources() {
        List<ItemVariant> resources = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) {
            ItemVariant variant = new ItemVariant(inventory.method_5438(i).item());
            if (!inventory.method_5438(i).method_7960() && !resources.contains(variant)) resources.add(variant);
        }
        return resources;
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, boolean simulate) {
        long inserted = 0;
        for (int i = 0; i < inventory.method_5439() && inserted < maxAmount; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && !stack.item().equals(resource.item())) continue;
            // Capped by the inventory's limit and 64 only, not by the item's own stack size as in
            // Fabric.
            int n = (int) Math.min(maxAmount - inserted, Math.min(inventory.method_5444(), 64) - stack.method_7947());
            if (n <= 0) continue;
            inserted += n;
            if (simulate) continue;
            if (stack.method_7960()) inventory.method_5447(i, new class_1799(resource.item(), n));
            else stack.method_7933(n);
        }
        if (inserted > 0 && !simulate) inventory.method_5431();
        return inserted;
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, boolean simulate) {
        long extracted = 0;
        for (int i = 0; i < inventory.method_5439() && extracted < maxAmount; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960() || !stack.item().equals(resource.item())) continue;
            int n = (int) Math.min(maxAmount - extracted, stack.method_7947());
            extracted += n;
            if (!simulate) inventory.method_5434(i, n);
        }
        return extracted;
    }
}
