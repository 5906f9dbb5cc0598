/*
 * Registers the client-to-server ToggleFilterPayload and the server handler that applies it. The
 * handler requires the player's open handler to be a class_1722 and the sent index to name a
 * FilterInventory slot. It trims the sent stack to one item and clears other filter slots holding
 * a matching stack. It then either sets the target slot or clears it if it already matched, and
 * finally syncs the handler.
 */
package com.obtenex.hoppify.networking;

import com.obtenex.hoppify.inventory.FilterInventory;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1722;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public class ModNetworking {
    public static final class_2960 TOGGLE_FILTER_PACKET = class_2960.method_60655("hoppify", "toggle_filter");

    @SuppressWarnings("null")
    public static void registerC2SPackets() {
        PayloadTypeRegistry.playC2S().register(ToggleFilterPayload.ID, ToggleFilterPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ToggleFilterPayload.ID, (payload, context) -> {
            // The change runs as a task handed to server().execute rather than directly in the
            // packet callback.
            context.server().execute(() -> {
                class_1703 handler = context.player().field_7512;
                if (handler instanceof class_1722) {
                    int globalSlotIndex = payload.slotId();
                    // The index comes from the client, so it is bounds-checked before method_7611
                    // is called.
                    if (globalSlotIndex >= 0 && globalSlotIndex < handler.field_7761.size()) {
                        class_1735 slot = handler.method_7611(globalSlotIndex);
                        class_1263 container = slot.field_7871;

                        if (container instanceof FilterInventory filterInventory) {
                            // Determine new value (Copy to prevent shared-stack bugs)
                            class_1799 newFilter = payload.stack().method_7972();
                            if (!newFilter.method_7960()) newFilter.method_7939(1);

                            // The payload index spans the whole handler; method_34266 gives the
                            // position within the filter inventory, which is used for every read
                            // and write below.
                            int filterSlotIndex = slot.method_34266();

                            // If we are setting a real item, ensure it's nowhere else
                            if (!newFilter.method_7960()) {
                                // With filters [stone, empty, dirt] and stone sent for slot 1,
                                // this loop clears slot 0, and slot 1 becomes stone below.
                                for (int i = 0; i < filterInventory.method_5439(); i++) {
                                    if (i == filterSlotIndex)
                                        continue;

                                    class_1799 otherStack = filterInventory.method_5438(i);
                                    // If a duplicate is found, clear the OLD instance of that item
                                    if (class_1799.method_7984(otherStack, newFilter)) {
                                        filterInventory.method_5447(i, class_1799.field_8037);
                                    }
                                }
                            }

                            // Update the target slot
                            class_1799 current = filterInventory.method_5438(filterSlotIndex);

                            // If the item in hand matches the filter we are clicking on,
                            // assume we want to DELETE it (Toggle behavior).
                            if (!newFilter.method_7960() && class_1799.method_7984(current, newFilter)) {
                                filterInventory.method_5447(filterSlotIndex, class_1799.field_8037);
                            } else {
                                // Otherwise, set the new filter
                                filterInventory.method_5447(filterSlotIndex, newFilter);
                            }

                            // Force Sync
                            handler.method_7623();
                        }
                    }
                }
            });
        });
    }
}
