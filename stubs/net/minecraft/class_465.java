// Stand-in for the game's menu screen: the menu's background centred on the screen, clicks on its slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    public int field_22789;
    public int field_22790;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        this.field_2797 = handler;
    }

    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** The background's top-left corner, centred on the screen. */
    protected int left() {
        return (field_22789 - field_2792) / 2;
    }

    protected int top() {
        return (field_22790 - field_2779) / 2;
    }

    private class_1735 method_64240(double x, double y) {
        int left = left();
        int top = top();
        for (class_1735 slot : field_2797.field_7761) {
            if (x >= left + slot.x && x < left + slot.x + 16 && y >= top + slot.y && y < top + slot.y + 16) return slot;
        }
        return null;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    /** Clicks the slot under the mouse through the menu; a click outside the window is slot -999. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        class_1735 slot = method_64240(click.comp_4798(), click.comp_4799());
        int slotId = slot != null ? slot.field_7874 : method_2381(click.comp_4798(), click.comp_4799(), left(), top()) ? -999 : -1;
        field_2797.method_7593(slotId, 0, class_1713.PICKUP, null);
        return true;
    }
}
