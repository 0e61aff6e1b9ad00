// Stand-in for Minecraft's renderer: prints each text it is asked to draw on a line of its own,
// unless its ARGB colour has an alpha of 0.
package net.minecraft;

public class class_332 {
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        if (color >>> 24 != 0) System.out.println(text.getString());
    }
}
