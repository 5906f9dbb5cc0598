/*
 * Adds a 3x3 grid of filter slots to the menu built by the injected constructor, when allowFilters
 * is on. The grid is backed by the opened inventory's FilterInventory if it is a FilterableHopper,
 * and otherwise by a new FilterInventory. The slots refuse direct placement, and the quick-move
 * injection returns an empty stack for any slot backed by a FilterInventory, cancelling the
 * original.
 */
package com.obtenex.hoppify.mixin;

import com.obtenex.hoppify.config.HoppifyConfig;
import com.obtenex.hoppify.inventory.FilterInventory;
import com.obtenex.hoppify.util.FilterableHopper;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1722;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1722.class)
public abstract class HopperMenuMixin extends class_1703 {

    protected HopperMenuMixin(@Nullable class_3917<?> type, int syncId) {
        super(type, syncId);
    }

    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_1263;)V", at = @At("TAIL"))
    private void hoppify$addFilterSlots(int syncId, class_1661 playerInventory, class_1263 inventory, CallbackInfo ci) {
        if (!HoppifyConfig.allowFilters) return;
        FilterInventory filterInventory;
        if (inventory instanceof FilterableHopper filterable) {
            filterInventory = filterable.hoppify$getFilterInventory();
        } else {
            // Edits to this instance are held only by these slots.
            filterInventory = new FilterInventory();
        }

        // Add the 3x3 filter slots to the left of the hopper
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 3; ++c) {
                // Slot index c + r * 3 fills the grid row by row. x starts at -58 and y at 6, with
                // 18 between slots; e.g. row 1, column 2 is slot 5 at (-22, 24).
                this.method_7621(new class_1735(filterInventory, c + r * 3, -58 + c * 18, 6 + r * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return false; // Filter slots never accept items directly
                    }
                });
            }
        }
    }

    // Prevent shift-clicking items out of these new slots
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void hoppify$preventQuickMove(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        // The range check keeps get from throwing; an index outside the slot list falls through to
        // the original method.
        if (index >= 0 && index < this.field_7761.size()) {
            class_1735 slot = this.field_7761.get(index);
            if (slot.field_7871 instanceof FilterInventory) {
                cir.setReturnValue(class_1799.field_8037);
            }
        }
    }
}
