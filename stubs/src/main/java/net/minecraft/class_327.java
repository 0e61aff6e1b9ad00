// Stand-in for Minecraft's text renderer; the stand-in renderer needs nothing of it.
package net.minecraft;

public class class_327 {
}
