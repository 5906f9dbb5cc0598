/*
 * Adds a filter panel to the client hopper screen when HoppifyConfig.allowFilters is set. It draws
 * a 64x64 texture to the left of the normal background, widens the area counted as inside the
 * window to cover that texture, and takes over clicks on FilterInventory slots. Such a click sets
 * the slot locally to a one-item copy of the cursor stack, or to empty if the cursor is empty. It
 * then sends that intent with the slot id in a ToggleFilterPayload for ModNetworking to apply.
 */
package com.obtenex.hoppify.mixin.client;

import com.obtenex.hoppify.config.HoppifyConfig;
import com.obtenex.hoppify.inventory.FilterInventory;
import com.obtenex.hoppify.networking.ToggleFilterPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1722;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_488;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_488.class)
public abstract class HopperScreenMixin extends class_465<class_1722> {
    @Unique
    private static final class_2960 HOPPIFY$FILTER_BG = class_2960.method_60655("hoppify", "textures/screens/filter-background.png");

    public HopperScreenMixin(class_1722 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void hoppify$drawFilterBackground(class_332 context, float deltaTicks, int mouseX, int mouseY,
            CallbackInfo ci) {
        if (!HoppifyConfig.allowFilters) return;

        HandledScreenAccessor accessor = (HandledScreenAccessor) this;
        int bgWidth = accessor.hoppify$getBackgroundWidth();
        int bgHeight = accessor.hoppify$getBackgroundHeight();
        // Centres the background with integer division; a 400-wide screen with a 176-wide
        // background gives x = 112, so the panel spans x 48 to 111.
        int x = (this.field_22789 - bgWidth) / 2;
        int y = (this.field_22790 - bgHeight) / 2;

        // 64x64 panel to the left of the hopper background
        context.method_25290(class_10799.field_56883, HOPPIFY$FILTER_BG,
                x - 64, y,
                0, 0,
                64, 64,
                64, 64);
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int left, int top) {
        // With filters off the normal bounds apply, matching the draw method, which then draws no
        // panel.
        if (!HoppifyConfig.allowFilters) return super.method_2381(mouseX, mouseY, left, top);

        // The 64x64 panel left of the background counts as inside, so clicks on it are not treated
        // as outside the window. It must match the 64 used when drawing.
        HandledScreenAccessor accessor = (HandledScreenAccessor) this;
        int bgWidth = accessor.hoppify$getBackgroundWidth();
        int bgHeight = accessor.hoppify$getBackgroundHeight();

        // Extended width check (left - 64)
        return mouseX < left - 64 || mouseY < top || mouseX >= left + bgWidth || mouseY >= top + bgHeight
                || mouseX < left && mouseY >= top + 64;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (HoppifyConfig.allowFilters) {
            HandledScreenAccessor accessor = (HandledScreenAccessor) this;
            // A null slot or a slot of another inventory falls through to the normal click
            // handling.
            class_1735 slot = accessor.hoppify$getSlotAt(click.comp_4798(), click.comp_4799());

            if (slot != null && slot.field_7871 instanceof FilterInventory) {
                class_1799 held = this.field_2797.method_34255();
                // Copying means the count trim below leaves the stack on the cursor unchanged.
                class_1799 intent = held.method_7972();
                if (!intent.method_7960()) {
                    intent.method_7939(1);
                    slot.method_53512(intent);
                } else {
                    slot.method_53512(class_1799.field_8037);
                }
                // An empty stack is sent too and is read by the server as a request to clear the
                // slot; slot.field_7874 is the handler-wide index that the server bounds-checks.
                ClientPlayNetworking.send(new ToggleFilterPayload(slot.field_7874, intent));
                // Returning true without calling super keeps the normal click path from running;
                // ScreenHandlerMixin also blocks that path for these slots.
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }
}
