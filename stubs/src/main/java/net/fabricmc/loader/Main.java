// Stand-in for Fabric Loader's start of the client: creates the client entrypoint named in
// fabric.mod.json, then runs the client's ticks, 20 a second, until the window is closed.
package net.fabricmc.loader;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static class_310 start() throws Exception {
        class_310 client = new class_310();
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            String entrypoint = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
        return client;
    }

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        while (!GLFW.glfwWindowShouldClose(client.method_22683().method_4490())) {
            client.tick();
            Thread.sleep(50);
        }
    }
}
