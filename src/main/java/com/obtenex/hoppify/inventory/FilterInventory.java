/*
 * Nine-slot inventory that holds filter templates, one item per slot, plus a whitelist flag that
 * starts as true. An owner can register a callback, and it runs after every method_5431 call,
 * following the superclass's own handling.
 */
package com.obtenex.hoppify.inventory;

import net.minecraft.class_1277;

public class FilterInventory extends class_1277 {
    private boolean whitelist = true;
    private Runnable dirtyCallback;

    public FilterInventory() {
        super(9); // 3x3 grid
    }

    public void setDirtyCallback(Runnable dirtyCallback) {
        this.dirtyCallback = dirtyCallback;
    }

    public boolean isWhitelist() {
        return whitelist;
    }

    public void setWhitelist(boolean whitelist) {
        this.whitelist = whitelist;
    }

    @Override
    public int method_5444() {
        return 1; // Only allow 1 item per filter slot
    }

    @Override
    public void method_5431() {
        super.method_5431();
        if (dirtyCallback != null) {
            dirtyCallback.run();
        }
    }
}
