// Stand-in for Minecraft's text field: takes typed characters up to its maximum length.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener = text -> { };

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        setBounds(x, y, width, height);
    }

    public void method_1880(int maxLength) {
        // Longer text is kept here; Minecraft's field cuts it to the new length.
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        listener.accept(this.text);
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    @Override
    public String label() {
        return text;
    }

    @Override
    void charTyped(char c) {
        method_1852(text + c);
    }
}
