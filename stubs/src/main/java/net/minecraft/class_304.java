// Stand-in for Minecraft's key binding: counts the presses of its key that the host hands it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    private final int key;
    private int presses;

    // Stand-in for a key binding's category.
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }

    /**
     * The name, key type and category are ignored here; Minecraft's binding keeps them.
     */
    public class_304(String name, class_3675.class_307 type, int key, class_11900 category) {
        this.key = key;
    }

    /** Takes one press; false when there was none. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    static void press(int key) {
        for (class_304 binding : REGISTERED)
            if (binding.key == key) binding.presses++;
    }
}
