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
     * Whether or not the custom cooldown should be used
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
