// Stand-in for the game's hopper screen.
package net.minecraft;

public class class_488 extends class_465<class_1722> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/hopper.png");

    public class_488(class_1722 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The game's hopper screen also moves the inventory title here.
        field_2779 = 133;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(class_10799.field_56883, TEXTURE, left(), top(), 0, 0, field_2792, field_2779, 256, 256);
    }
}
