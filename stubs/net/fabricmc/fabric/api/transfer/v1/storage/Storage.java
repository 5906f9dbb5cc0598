// Stand-in for the loader API's transfer storage: resources it holds, and insert/extract of an amount.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.List;

public interface Storage<T> {
    List<T> resources();

    long insert(T resource, long maxAmount, boolean simulate);

    long extract(T resource, long maxAmount, boolean simulate);
}
