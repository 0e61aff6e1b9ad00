// Stand-in for Minecraft's window: a real GLFW window without a graphics context.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    public final int width = 854, height = 480;
    private final long handle;

    public class_1041() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
    }

    public long method_4490() {
        return handle;
    }
}
