/*
 * Carries a filter-slot click from client to server: the handler-wide slot index and the stack to
 * set, which is empty when the slot should be cleared.
 */
package com.obtenex.hoppify.networking;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ToggleFilterPayload(int slotId, class_1799 stack) implements class_8710 {
    public static final class_8710.class_9154<ToggleFilterPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("hoppify", "toggle_filter"));

    /**
     * Encodes slotId and then stack, and decodes them in the same order into the record
     * constructor.
     */
    public static final class_9139<class_9129, ToggleFilterPayload> CODEC = class_9139.method_56435(
            class_9135.field_49675, ToggleFilterPayload::slotId,
            class_1799.field_49268, ToggleFilterPayload::stack,
            ToggleFilterPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
