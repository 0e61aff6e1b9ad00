// Stand-in for Minecraft's input helpers: key types and a key's label.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    public enum class_307 {
        field_1668
    }

    // Stand-in for a key: GLFW's key name upper-cased where GLFW has one, else its key code.
    public record class_306(String label) {
        public class_2561 method_27445() {
            return class_2561.method_43470(label);
        }
    }

    public static class_306 method_15985(class_11908 input) {
        String name = GLFW.glfwGetKeyName(input.comp_4795(), input.scancode());
        return new class_306(name != null ? name.toUpperCase() : String.valueOf(input.comp_4795()));
    }
}
