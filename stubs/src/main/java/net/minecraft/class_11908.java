// Stand-in for Minecraft's key input: the key, its scancode and the modifiers held.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int modifiers) {
}
