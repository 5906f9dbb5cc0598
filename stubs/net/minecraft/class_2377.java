// Stand-in for the game's hopper block: its state properties.
package net.minecraft;

import java.util.Map;

public final class class_2377 {
    public static final String field_11126 = "enabled";
    public static final String field_11129 = "facing";

    public static class_2680 state(class_2350 facing, boolean enabled) {
        return new class_2680("hopper", Map.of(field_11129, facing, field_11126, enabled));
    }
}
