/*
 * Registers a menu key and, on every client tick, polls GLFW key state for each configured macro
 * so that its message is sent once per press. Each tick first drains menu-key presses to open
 * MacroConfigScreen. It then stops and forgets held keys while a screen is open or the player or
 * window is missing. heldMacros carries press state from one tick to the next.
 */
package com.lannelia.chatmacros;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ChatMacrosClient implements ClientModInitializer {

    public static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("chatmacros", "main"));

    public static class_304 openMenuKey;
    /**
     * Macro does not override equals, so entries are tracked per object, and two macros that share
     * a binding both fire.
     */
    private final Set<MacroConfig.Macro> heldMacros = new HashSet<>();

    @Override
    public void onInitializeClient() {
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chatmacros.openmenu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
    }

    private void onTick(class_310 client) {
        // Looping consumes every queued press, so presses made while a screen is open are dropped,
        // not deferred.
        while (openMenuKey.method_1436()) {
            if (client.field_1755 == null)
                client.method_1507(new MacroConfigScreen(null));
        }

        if (client.field_1755 != null || client.field_1724 == null || client.method_22683() == null) {
            // A macro whose keys are still down when polling resumes therefore counts as a fresh
            // press and sends again.
            heldMacros.clear();
            return;
        }

        long handle = client.method_22683().method_4490();

        for (MacroConfig.Macro macro : MacroConfig.get().macros) {
            if (macro.keyCode == GLFW.GLFW_KEY_UNKNOWN) continue;

            // Modifier 0 checks nothing, so a plain J macro also fires on Ctrl+J, alongside any
            // Ctrl+J macro.
            boolean modifierOk = isModifierHeld(handle, macro.modifier);
            boolean pressed = modifierOk && GLFW.glfwGetKey(handle, macro.keyCode) == GLFW.GLFW_PRESS;
            boolean wasHeld = heldMacros.contains(macro);

            // The first tick with the binding down sends and records the macro, and it stays
            // silent until release removes it; a blank message is recorded but not sent.
            if (pressed && !wasHeld) {
                sendMacro(client, macro);
                heldMacros.add(macro);
            } else if (!pressed && wasHeld) {
                heldMacros.remove(macro);
            }
        }
    }

    private boolean isModifierHeld(long handle, int modifier) {
        return switch (modifier) {
            case 1 -> GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
            case 2 -> GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
            case 3 -> GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS;
            default -> true;
        };
    }

    private void sendMacro(class_310 client, MacroConfig.Macro macro) {
        String msg = macro.message;
        if (msg == null || msg.isBlank()) return;

        // Auto-detect commands from message content - no extra prefix needed
        if (msg.startsWith("/")) {
            // The slash is dropped, so "/home" is passed on as "home".
            client.field_1724.field_3944.method_45730(msg.substring(1));
        } else {
            client.field_1724.field_3944.method_45729(msg);
        }
    }
}
