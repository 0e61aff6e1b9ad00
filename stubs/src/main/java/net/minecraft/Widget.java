// Stand-in for Minecraft's widget: a rectangle of a screen that the host draws, clicks and types into.
package net.minecraft;

public abstract class Widget {
    public int x, y, width, height;

    void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract String label();

    void onClick() {
    }

    void charTyped(char c) {
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void render(class_332 context) {
        context.method_27534(null, class_2561.method_43470(label()), x + width / 2, y, 0xFFFFFFFF);
    }
}
