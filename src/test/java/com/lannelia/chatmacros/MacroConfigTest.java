/*
 * Calls MacroConfig's static load by reflection for each case, since get() keeps its first read. A
 * file with two macros must load in full; an empty, "{}", unterminated or missing file must give
 * an empty list instead of failing.
 */
package com.lannelia.chatmacros;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class MacroConfigTest {
    @Test
    void loadReadsMacrosAndGivesAnEmptyListForAMissingEmptyMalformedOrMacrolessFile() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("chatmacros.json");
        // The first macro has no modifier, so the check below shows that a missing modifier reads
        // as 0.
        Files.writeString(file, "{\"macros\": [{\"message\": \"hello\", \"keyCode\": 295},"
                + " {\"message\": \"/spawn\", \"keyCode\": 71, \"modifier\": 1}]}");
        MacroConfig config = load();
        assertEquals(2, config.macros.size());
        assertEquals("hello", config.macros.get(0).message);
        assertEquals(0, config.macros.get(0).modifier);
        assertEquals("/spawn", config.macros.get(1).message);
        assertEquals(71, config.macros.get(1).keyCode);
        assertEquals(1, config.macros.get(1).modifier);

        for (String content : new String[] {"", "{}", "{"}) {
            Files.writeString(file, content);
            // The content is the failure message, so a failing case names its input.
            assertEquals(0, load().macros.size(), content);
        }
        Files.delete(file);
        assertEquals(0, load().macros.size());
    }

    /** The first use's read of the file; get() keeps what it read for the rest of the run. */
    private static MacroConfig load() throws Exception {
        // getDeclaredMethod finds load whatever its access, setAccessible lets invoke call it, and
        // the null receiver works because it is static.
        Method load = MacroConfig.class.getDeclaredMethod("load");
        load.setAccessible(true);
        return (MacroConfig) load.invoke(null);
    }
}
