// Stand-in for the game's save view being written: keyed values, codec values as their text form.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_11372 {
    public final Map<String, Object> data = new HashMap<>();

    public class_11374 method_71476(String key) {
        class_11374 list = new class_11374();
        data.put(key, list.views);
        return list;
    }

    public void method_71465(String key, int value) {
        data.put(key, value);
    }

    public void method_71472(String key, boolean value) {
        data.put(key, value);
    }

    public <T> void method_71468(String key, Codec<T> codec, T value) {
        // Stores the codec's text form, whereas the game's view encodes the value to NBT through
        // the codec.
        data.put(key, codec.encode(value));
    }

    public static class class_11374 {
        public final List<Map<String, Object>> views = new ArrayList<>();

        public class_11372 method_71480() {
            class_11372 view = new class_11372();
            views.add(view.data);
            return view;
        }
    }
}
