// Stand-in for the game's save view being read: what a class_11372 wrote, decoded into new values.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public record class_11368(Map<String, Object> data) {
    @SuppressWarnings("unchecked")
    public Optional<List<class_11368>> method_71436(String key) {
        return data.get(key) instanceof List<?> list
                ? Optional.of(((List<Map<String, Object>>) list).stream().map(class_11368::new).toList()) : Optional.empty();
    }

    public int method_71424(String key, int fallback) {
        return data.get(key) instanceof Integer value ? value : fallback;
    }

    public boolean method_71433(String key, boolean fallback) {
        return data.get(key) instanceof Boolean value ? value : fallback;
    }

    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        // Only a string value is decoded, and a malformed one throws, whereas the game's view
        // reports the error and returns empty.
        return data.get(key) instanceof String value ? Optional.of(codec.decode(value)) : Optional.empty();
    }
}
