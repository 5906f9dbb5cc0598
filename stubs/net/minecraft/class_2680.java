// Stand-in for the game's block state: a block id and its property values.
package net.minecraft;

import java.util.Map;

public record class_2680(String block, Map<String, Object> properties) {
    public Object method_11654(String property) {
        return properties.get(property);
    }
}
