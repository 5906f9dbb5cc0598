/*
 * Stops the shared slot-click handling from acting on any slot backed by a FilterInventory, so
 * filter slots change only through the ToggleFilterPayload path handled in ModNetworking.
 */
package com.obtenex.hoppify.mixin;

import com.obtenex.hoppify.inventory.FilterInventory;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class ScreenHandlerMixin {
    @Inject(method = "method_7593", at = @At("HEAD"), cancellable = true)
    private void hoppify$handleGhostClick(int slotIndex, int button, class_1713 actionType, class_1657 player,
            CallbackInfo ci) {
        class_1703 handler = (class_1703) (Object) this;
        // The bounds check keeps out-of-range indices, including negative ones, from reaching
        // method_7611.
        if (slotIndex >= 0 && slotIndex < handler.field_7761.size()) {
            class_1735 slot = handler.method_7611(slotIndex);
            if (slot.field_7871 instanceof FilterInventory) {
                // Cancelling at HEAD skips the whole click, so no item moves into or out of the
                // filter slot.
                ci.cancel();
                return;
            }
        }
    }
}
