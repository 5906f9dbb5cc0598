// Stand-in for the loader API's transfer helper.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.function.Predicate;

public final class StorageUtil {
    /** Moves up to maxAmount of the resources that pass the filter; returns how many moved. */
    public static <T> long move(Storage<T> from, Storage<T> to, Predicate<T> filter, long maxAmount, Object transaction) {
        long moved = 0;
        for (T resource : from.resources()) {
            if (moved >= maxAmount || !filter.test(resource)) continue;
            long amount = to.insert(resource, from.extract(resource, maxAmount - moved, true), false);
            moved += from.extract(resource, amount, false);
        }
        return moved;
    }
}
