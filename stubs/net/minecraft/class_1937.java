// Stand-in for the game's world: block states, block entities and item entities; tick() ticks hoppers.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_1937 {
    private final boolean client;
    public long time;
    public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    public final List<class_1542> entities = new ArrayList<>();
    /** Block entities marked to be saved. */
    public final Set<class_2338> changed = new HashSet<>();
    private final Map<class_2338, class_2680> states = new HashMap<>();

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, new class_2680("air", Map.of()));
    }

    public void place(class_2586 blockEntity) {
        blockEntity.world = this;
        states.put(blockEntity.pos, blockEntity.method_11010());
        blockEntities.put(blockEntity.pos, blockEntity);
    }

    public class_1263 inventoryAt(class_2338 pos) {
        return blockEntities.get(pos) instanceof class_1263 inventory ? inventory : null;
    }

    public void tick() {
        time++;
        // Only hoppers are ticked, in the order they were placed; the game's world ticks every
        // ticking block entity and much else.
        for (class_2586 blockEntity : blockEntities.values()) {
            if (blockEntity instanceof class_2614 hopper) class_2614.tick(this, hopper.pos, hopper.method_11010(), hopper);
        }
    }
}
