// Stand-in for Minecraft's screen: its children, set up by the host with the client and a size, then
// drawn, clicked, typed into and scrolled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    public final List<Widget> children = new ArrayList<>();
    private Widget focused;
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected <T extends Widget> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public boolean method_25404(class_11908 input) {
        // Escape closes here without asking method_25421, which Minecraft's screen checks first.
        if (input.comp_4795() != GLFW.GLFW_KEY_ESCAPE) return false;
        method_25419();
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget child : children) child.render(context);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    // The first child under the cursor takes focus and the click; an action that rebuilds the screen
    // ends the click there.
    void click(double mouseX, double mouseY) {
        for (Widget child : children) {
            if (child.contains(mouseX, mouseY)) {
                focused = child;
                child.onClick();
                return;
            }
        }
    }

    void type(char c) {
        if (focused != null) focused.charTyped(c);
    }
}
