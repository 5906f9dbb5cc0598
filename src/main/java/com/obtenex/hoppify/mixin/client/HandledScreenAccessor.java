/*
 * Client-only access to a screen's background width and height fields and its slot lookup at a
 * point, used by HopperScreenMixin.
 */
package com.obtenex.hoppify.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2792")
    int hoppify$getBackgroundWidth();

    @Accessor("field_2779")
    int hoppify$getBackgroundHeight();

    /**
     * HopperScreenMixin treats a null result as no slot under the point.
     */
    @Invoker("method_64240")
    class_1735 hoppify$getSlotAt(double mouseX, double mouseY);
}
