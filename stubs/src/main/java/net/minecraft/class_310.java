// Stand-in for Minecraft's client: owns a real GLFW window and hands its input to the open screen, or,
// with none open, its key presses to the key bindings; each tick polls GLFW's events, then fires
// END_CLIENT_TICK. The open screen is drawn after each input and each change of screen.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    public class_437 field_1755;
    public class_746 field_1724 = new class_746();
    private final class_1041 window = new class_1041();
    private double mouseX, mouseY;

    public class_310() {
        long handle = window.method_4490();
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, modifiers) -> {
            if (action == GLFW.GLFW_PRESS) key(key, scancode, modifiers);
        });
        GLFW.glfwSetCharCallback(handle, (w, codepoint) -> type((char) codepoint));
        GLFW.glfwSetCursorPosCallback(handle, (w, x, y) -> {
            mouseX = x;
            mouseY = y;
        });
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, modifiers) -> {
            if (action == GLFW.GLFW_PRESS) click(mouseX, mouseY);
        });
        GLFW.glfwSetScrollCallback(handle, (w, x, y) -> scroll(y));
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Null leaves no screen here; Minecraft opens its title screen instead when no world is
        // loaded.
        if (screen != null) screen.init(this, window.width, window.height);
        draw();
    }

    public void tick() {
        GLFW.glfwPollEvents();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners)
            listener.onEndTick(this);
    }

    public void key(int key, int scancode, int modifiers) {
        if (field_1755 != null) field_1755.method_25404(new class_11908(key, scancode, modifiers));
        else class_304.press(key);
        draw();
    }

    public void type(char c) {
        if (field_1755 != null) field_1755.type(c);
        draw();
    }

    public void click(double x, double y) {
        if (field_1755 != null) field_1755.click(x, y);
        draw();
    }

    public void scroll(double amount) {
        if (field_1755 != null) field_1755.method_25401(mouseX, mouseY, 0, amount);
        draw();
    }

    private void draw() {
        if (field_1755 != null) field_1755.method_25394(new class_332(), (int) mouseX, (int) mouseY, 0);
    }
}
