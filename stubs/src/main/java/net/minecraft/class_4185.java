// Stand-in for Minecraft's button, and for its builder: runs its action when clicked.
package net.minecraft;

public class class_4185 extends Widget {
    private final class_2561 message;
    private final PressAction action;

    public interface PressAction {
        void onPress(class_4185 button);
    }

    private class_4185(class_2561 message, PressAction action) {
        this.message = message;
        this.action = action;
    }

    public static class_4185 method_46430(class_2561 message, PressAction action) {
        return new class_4185(message, action);
    }

    public class_4185 method_46434(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        return this;
    }

    /**
     * Here the builder is the button itself; Minecraft's build makes a separate button.
     */
    public class_4185 method_46431() {
        return this;
    }

    @Override
    public String label() {
        return message.getString();
    }

    @Override
    void onClick() {
        action.onPress(this);
    }
}
