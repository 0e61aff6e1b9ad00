/*
 * Holds the macro list as a lazily created singleton, read from chatmacros.json in the Fabric
 * config directory and written back by save(). The client tick reads this instance and
 * MacroConfigScreen edits it in place, so changes take effect before they are saved.
 */
package com.lannelia.chatmacros;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MacroConfig {

    // 0 = none | 1 = ctrl | 2 = shift | 3 = alt
    @Environment(EnvType.CLIENT)
    public static class Macro {
        public String message = "";
        public int keyCode = GLFW.GLFW_KEY_UNKNOWN;
        public int modifier = 0;
    }

    public List<Macro> macros = new ArrayList<>();

    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("chatmacros.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static MacroConfig instance;

    public static MacroConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static MacroConfig load() {
        // A missing file, an empty file that Gson reads as null, or a read or parse error all fall
        // back to an empty default config, and errors are only printed.
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                MacroConfig cfg = GSON.fromJson(reader, MacroConfig.class);
                if (cfg != null) {
                    // A file without a macros entry leaves the list null, so it is replaced to
                    // spare callers null checks.
                    if (cfg.macros == null) cfg.macros = new ArrayList<>();
                    return cfg;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new MacroConfig();
    }

    public void save() {
        // Overwrites the whole file; a write failure is only printed, and the in-memory config
        // stays as it is.
        try (Writer writer = Files.newBufferedWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
