// Stand-in for the loader API's item storage lookup: the storage of the inventory block at a position.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public final class ItemStorage {
    public static final Lookup SIDED = (world, pos, side) -> {
        class_1263 inventory = world.inventoryAt(pos);
        return inventory == null ? null : InventoryStorage.of(inventory, side);
    };

    public interface Lookup {
        Storage<ItemVariant> find(class_1937 world, class_2338 pos, class_2350 side);
    }
}
