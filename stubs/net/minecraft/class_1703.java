// Stand-in for the game's menu (screen handler); client is the client's copy that method_7623 updates.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int syncId;
    public class_1703 client;
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.syncId = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void setCursor(class_1799 stack) {
        cursor = stack;
    }

    /** A left click: swaps the held stack with the slot's; -999 (outside the window) drops it. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // A click at -999 only clears the cursor, whereas the game's menu drops the stack into the
        // world as an item.
        if (slotIndex == -999) cursor = class_1799.field_8037;
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = method_7611(slotIndex);
        // Every button and action is a plain swap here, whereas the game also merges like stacks,
        // splits on a right click and routes shift-clicks to method_7601.
        if (!cursor.method_7960() && !slot.method_7680(cursor)) return;
        class_1799 taken = slot.getStack();
        slot.method_53512(cursor);
        cursor = taken;
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public void method_7623() {
        if (client == null) return;
        // The client's slots are written directly, whereas the game sends the changes as packets.
        for (int i = 0; i < field_7761.size(); i++) client.method_7611(i).method_53512(method_7611(i).getStack().method_7972());
    }
}
