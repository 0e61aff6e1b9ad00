/*
 * Lets the user edit the shared macro list. Each visible row holds a message field, a modifier
 * toggle, a key-capture button and a remove button, with add and save buttons below. All widgets
 * are built in method_25426 from the current MacroConfig plus this screen's scrollOffset and
 * listeningIndex, and every handler changes that state and then calls method_41843. Edits write
 * straight into the config objects, and only the save button writes them to disk.
 */
package com.lannelia.chatmacros;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MacroConfigScreen extends class_437 {

    private static final int ROW_HEIGHT = 24;
    private static final int TOP_MARGIN = 30;
    private static final int BOTTOM_MARGIN = 34;

    private final class_437 parent;
    private int scrollOffset = 0;
    private int listeningIndex = -1;

    public MacroConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Chat Macros"));
        this.parent = parent;
    }

    private int visibleRows() {
        // Counts the rows that fit between the margins, at least one: a height of 240 gives (240 -
        // 30 - 34) / 24 = 7.
        int available = this.field_22790 - TOP_MARGIN - BOTTOM_MARGIN;
        return Math.max(1, available / ROW_HEIGHT);
    }

    private String modifierLabel(int modifier) {
        return switch (modifier) {
            case 1 -> "Strg";
            case 2 -> "Umsch";
            case 3 -> "Alt";
            default -> "-";
        };
    }

    @Override
    protected void method_25426() {
        MacroConfig config = MacroConfig.get();
        int rows = visibleRows();
        // Clamps the offset after the list size or the height changes; for example, 10 macros and
        // 7 rows allow offsets 0 to 3.
        int maxOffset = Math.max(0, config.macros.size() - rows);
        if (scrollOffset > maxOffset) scrollOffset = maxOffset;
        if (scrollOffset < 0) scrollOffset = 0;

        int fieldWidth = 150;
        int modButtonWidth = 55;
        int keyButtonWidth = 90;
        int removeButtonWidth = 20;
        int gap = 5;
        int totalWidth = fieldWidth + gap + modButtonWidth + gap + keyButtonWidth + gap + removeButtonWidth;
        // A row is 150 + 55 + 90 + 20 wide plus three 5-pixel gaps, 330 in all, and is centred by
        // starting 165 left of the middle.
        int startX = this.field_22789 / 2 - totalWidth / 2;

        int end = Math.min(config.macros.size(), scrollOffset + rows);
        for (int i = scrollOffset; i < end; i++) {
            int rowIndex = i - scrollOffset;
            int y = TOP_MARGIN + rowIndex * ROW_HEIGHT;
            MacroConfig.Macro macro = config.macros.get(i);
            // Copied to a final local so the button lambdas can capture the list index.
            final int idx = i;

            class_342 field = new class_342(this.field_22793, startX, y, fieldWidth, 18, class_2561.method_43470("Nachricht"));
            field.method_1880(256);
            field.method_1852(macro.message);
            // Every keystroke updates the macro directly, so closing without saving keeps edits in
            // memory but not in the file.
            field.method_1863(text -> macro.message = text);
            this.method_37063(field);

            class_4185 modButton = class_4185.method_46430(
                    class_2561.method_43470(modifierLabel(macro.modifier)),
                    btn -> {
                        // Cycles 0, 1, 2, 3 and back to 0.
                        macro.modifier = (macro.modifier + 1) % 4;
                        this.method_41843();
                    }
            ).method_46434(startX + fieldWidth + gap, y, modButtonWidth, 18).method_46431();
            this.method_37063(modButton);

            String keyLabel;
            if (listeningIndex == idx) {
                keyLabel = "Taste druecken...";
            } else if (macro.keyCode == GLFW.GLFW_KEY_UNKNOWN) {
                keyLabel = "Nicht belegt";
            } else {
                // Takes the key name from the stored key code, with the other two values of the
                // input set to zero.
                keyLabel = class_3675.method_15985(new class_11908(macro.keyCode, 0, 0)).method_27445().getString();
            }

            class_4185 keyButton = class_4185.method_46430(
                    class_2561.method_43470(keyLabel),
                    btn -> {
                        // Only marks the row; method_25404 captures the next key press.
                        listeningIndex = idx;
                        this.method_41843();
                    }
            ).method_46434(startX + fieldWidth + gap + modButtonWidth + gap, y, keyButtonWidth, 18).method_46431();
            this.method_37063(keyButton);

            class_4185 removeButton = class_4185.method_46430(
                    class_2561.method_43470("X"),
                    btn -> {
                        config.macros.remove(idx);
                        // Removal shifts later indexes, so a pending capture is cancelled rather
                        // than landing on the wrong macro or past the end.
                        listeningIndex = -1;
                        this.method_41843();
                    }
            ).method_46434(startX + fieldWidth + gap + modButtonWidth + gap + keyButtonWidth + gap, y, removeButtonWidth, 18).method_46431();
            this.method_37063(removeButton);
        }

        // Both buttons sit at the height minus 26, and the pair spans from 155 left to 155 right
        // of the centre.
        int bottomY = this.field_22790 - BOTTOM_MARGIN + 8;

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("+ Neue Nachricht"),
                btn -> {
                    config.macros.add(new MacroConfig.Macro());
                    // Scrolls to the end so the new row shows: with 8 macros and 7 rows the offset
                    // becomes 1.
                    scrollOffset = Math.max(0, config.macros.size() - visibleRows());
                    this.method_41843();
                }
        ).method_46434(this.field_22789 / 2 - 155, bottomY, 150, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Speichern & Schliessen"),
                btn -> {
                    config.save();
                    method_25419();
                }
        ).method_46434(this.field_22789 / 2 + 5, bottomY, 150, 20).method_46431());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (listeningIndex != -1) {
            MacroConfig config = MacroConfig.get();
            // While capturing, Escape clears the binding without calling super, and any other key,
            // modifiers included, becomes the binding.
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                config.macros.get(listeningIndex).keyCode = GLFW.GLFW_KEY_UNKNOWN;
            } else {
                config.macros.get(listeningIndex).keyCode = input.comp_4795();
            }
            listeningIndex = -1;
            this.method_41843();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int rows = visibleRows();
        int maxOffset = Math.max(0, MacroConfig.get().macros.size() - rows);
        // Moves one row per wheel event whatever its size, and a positive vertical amount lowers
        // the offset.
        scrollOffset -= (int) Math.signum(verticalAmount);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxOffset) scrollOffset = maxOffset;
        this.method_41843();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFFFF);

        if (MacroConfig.get().macros.isEmpty()) {
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("Noch keine Nachrichten - unten hinzufuegen"),
                    this.field_22789 / 2, 40, 0xFFA0A0A0
            );
        }
    }

    @Override
    public void method_25419() {
        // When the screen is opened from the tick handler, parent is null.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
