package com.obtenex.hoppify.util;

import com.obtenex.hoppify.inventory.FilterInventory;

/**
 * Implemented by hoppers that carry a filter inventory. It exposes that inventory, fullness and
 * transfer cooldown to other code.
 */
public interface FilterableHopper {
    /**
     * Returns the filter inventory
     */
    FilterInventory hoppify$getFilterInventory();

    /**
     * Whether this hopper is still cooling down from its last transfer
     */
    boolean hoppify$needsCooldown();

    /**
     * Whether or not this container is full
     */
    boolean hoppify$isFull();

    /**
     * Sets the transfer cooldown for this hopper.
     */
    void hoppify$setTransferCooldown(int transferCooldown);
}
