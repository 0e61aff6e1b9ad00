/*
 * Tests the mod inside the host that Main.start brings up: that call reads the mod's client
 * entrypoint, runs it and opens a GLFW window. Robot presses real keys into that window, and
 * tick() polls GLFW and fires the end-of-tick listeners. Results are read back from System.out,
 * where the renderer prints each drawn label and the network handler prints each "chat:" or
 * "command:" line. The static client, robot and output buffer are shared by all tests, and each
 * test replaces MacroConfig.get().macros. After each test the held keys are released and the
 * screen is closed so the next test starts clean.
 */
package com.lannelia.chatmacros;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.Main;
import net.minecraft.Widget;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Drives the mod through the stand-in host's start, keys pressed in its window with Robot. */
class ChatMacrosClientTest {
    /**
     * Each test reads this buffer and resets it, so it holds only output since the last reset.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static class_310 client;
    private static Robot robot;

    @BeforeAll
    static void start() throws Exception {
        // Autoflush puts each println in the buffer at once, and redirecting before start also
        // catches what the start draws.
        System.setOut(new PrintStream(out, true));
        client = Main.start();
        robot = new Robot();
        robot.setAutoDelay(50);
        long handle = client.method_22683().method_4490();
        // Robot's key events reach only the focused window, so this polls GLFW up to 100 times, 50
        // ms apart (about 5 seconds), until focus arrives; the assert below stops every test if it
        // never does.
        for (int i = 0; i < 100 && GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_FOCUSED) == 0; i++) {
            GLFW.glfwPollEvents();
            Thread.sleep(50);
        }
        assertEquals(GLFW.GLFW_TRUE, GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_FOCUSED));
    }

    @AfterEach
    void releaseKeysAndCloseScreen() throws Exception {
        // Releases every key any test may press, so none stays held into the next test; the tick
        // lets GLFW take the releases before the screen closes.
        for (int key : new int[] {KeyEvent.VK_K, KeyEvent.VK_F6, KeyEvent.VK_G, KeyEvent.VK_CONTROL})
            robot.keyRelease(key);
        tick();
        // With no screen open, the host hands key presses to the key bindings, which is where each
        // test expects to start.
        client.method_1507(null);
        out.reset();
    }

    @Test
    void kOpensTheMenuOnTheNextTickAndNotAgainWhileItIsOpen() throws Exception {
        robot.keyPress(KeyEvent.VK_K);
        robot.keyRelease(KeyEvent.VK_K);
        robot.keyPress(KeyEvent.VK_K);
        tick();
        class_437 menu = client.field_1755;
        assertInstanceOf(MacroConfigScreen.class, menu);
        // Both presses are drained on that tick, and only the first opens a menu, drawn once.
        assertEquals(1, out.toString().lines().filter("Chat Macros"::equals).count());

        // With the menu open, this press goes to the screen rather than the binding, so the same
        // screen object stays open.
        robot.keyRelease(KeyEvent.VK_K);
        robot.keyPress(KeyEvent.VK_K);
        tick();
        assertSame(menu, client.field_1755);
    }

    @Test
    void heldKeysSendTheirMacroOncePerPress() throws Exception {
        // F6 sends "hello"; G needs modifier 1, held here as Ctrl; the blank F6 message adds no
        // line of its own, and keyCode -1 is never pressed.
        MacroConfig.get().macros = new ArrayList<>(List.of(macro("hello", GLFW.GLFW_KEY_F6, 0),
                macro("/spawn", GLFW.GLFW_KEY_G, 1), macro("  ", GLFW.GLFW_KEY_F6, 0), macro("unbound", -1, 0)));
        robot.keyPress(KeyEvent.VK_F6);
        tick();
        tick();
        robot.keyRelease(KeyEvent.VK_F6);
        tick();
        robot.keyPress(KeyEvent.VK_F6);
        tick();
        // Two ticks with F6 held gave one send; only the release and second press gave the second.
        assertEquals(List.of("chat: hello", "chat: hello"), sent());

        robot.keyPress(KeyEvent.VK_G);
        tick();
        // G alone sends nothing because its macro asks for modifier 1; once Ctrl is also down,
        // "/spawn" goes out as the command "spawn" without its slash.
        assertEquals(List.of(), sent());
        robot.keyPress(KeyEvent.VK_CONTROL);
        tick();
        assertEquals(List.of("command: spawn"), sent());

        // F6 and Ctrl+G are still held: nothing is sent while a screen is open, and closing it sends again.
        client.method_1507(new MacroConfigScreen(null));
        tick();
        assertEquals(List.of(), sent());
        client.method_1507(null);
        tick();
        assertEquals(List.of("chat: hello", "command: spawn"), sent());
    }

    @Test
    void menuEditsBindsAndRemovesRows() {
        // The same list is the config's and the local one, so the screen's edits can be checked on
        // it directly.
        List<MacroConfig.Macro> macros = MacroConfig.get().macros = new ArrayList<>();
        client.method_1507(new MacroConfigScreen(null));
        assertTrue(out.toString().contains("Noch keine Nachrichten - unten hinzufuegen"));

        click("+ Neue Nachricht");
        click("+ Neue Nachricht");
        // Clicking focuses the field, so the typed characters go to it.
        click(""); // the first row's empty text field
        // Of 300 characters, 256 are kept, as the assert below shows.
        for (int i = 0; i < 300; i++) client.type('a');
        // One click moves the first row's modifier from "-" to 1, shown as "Strg".
        click("-");
        click("Nicht belegt");
        assertTrue(labels().contains("Taste druecken..."));
        // GLFW gives F6 no key name, so its label is its key code, 295.
        client.key(GLFW.GLFW_KEY_F6, 0, 0);
        assertEquals("a".repeat(256), macros.get(0).message);
        assertEquals(1, macros.get(0).modifier);
        assertEquals(GLFW.GLFW_KEY_F6, macros.get(0).keyCode);
        // Each row is four widgets (text, modifier, key, X), so the second row starts at index 4.
        assertEquals(List.of("a".repeat(256), "Strg", "295", "X", "", "-", "Nicht belegt", "X"), labels().subList(0, 8));

        click("295");
        // Escape while a key is awaited unbinds it (-1) and leaves the screen open, unlike the
        // Escape in the save test.
        client.key(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertEquals(-1, macros.get(0).keyCode);
        assertNotNull(client.field_1755);

        macros.get(1).message = "second";
        // The first "X" belongs to row 0, so the first macro is removed.
        click("X");
        assertEquals(List.of("second"), macros.stream().map(macro -> macro.message).toList());
    }

    @Test
    void wheelScrollsOneRowAndStopsAtTheEnds() {
        List<MacroConfig.Macro> macros = MacroConfig.get().macros = new ArrayList<>();
        for (int i = 0; i < 19; i++) macros.add(macro("m" + i, -1, 0));
        client.method_1507(new MacroConfigScreen(null));
        // The window is 480 high: (480 - 30 - 34) / 24 = 17 rows of 4 widgets fit, then 2 buttons.
        assertEquals(17 * 4 + 2, labels().size());
        // Scrolling down with 19 rows and 17 shown stops at offset 2, so the third step does
        // nothing and the top row is m2; scrolling up stops at m0.
        for (int i = 0; i < 3; i++) client.scroll(-1);
        assertEquals("m2", labels().get(0));
        for (int i = 0; i < 3; i++) client.scroll(1);
        assertEquals("m0", labels().get(0));

        // Adding a 20th row scrolls to the end: offset 20 - 17 = 3, so m3 is on top and the new
        // empty row is the 17th, at index 16 * 4.
        click("+ Neue Nachricht");
        assertEquals(List.of("m3", ""), List.of(labels().get(0), labels().get(16 * 4)));
    }

    @Test
    void saveWritesTheConfigAndEscapeClosesWithoutSaving() throws Exception {
        // Relative to the working folder, the same place FabricLoader's config dir gives.
        Path file = Path.of("config", "chatmacros.json");
        // Deleting it first lets the check below prove that Escape wrote nothing.
        Files.deleteIfExists(file);
        MacroConfig.get().macros = new ArrayList<>(List.of(macro("/spawn", GLFW.GLFW_KEY_G, 1)));
        client.method_1507(new MacroConfigScreen(null));
        click("/spawn");
        client.type('x');
        client.key(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(client.field_1755);
        assertFalse(Files.exists(file));
        // The typed edit already sits in the in-memory macro even though nothing was saved.
        assertEquals("/spawnx", MacroConfig.get().macros.get(0).message);

        MacroConfigScreen parent = new MacroConfigScreen(null);
        client.method_1507(new MacroConfigScreen(parent));
        click("Speichern & Schliessen");
        // Saving opens the parent screen given to the constructor.
        assertSame(parent, client.field_1755);
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                .getAsJsonArray("macros").get(0).getAsJsonObject();
        assertEquals("/spawnx", saved.get("message").getAsString());
        assertEquals(GLFW.GLFW_KEY_G, saved.get("keyCode").getAsInt());
        assertEquals(1, saved.get("modifier").getAsInt());
    }

    private static MacroConfig.Macro macro(String message, int keyCode, int modifier) {
        MacroConfig.Macro macro = new MacroConfig.Macro();
        macro.message = message;
        macro.keyCode = keyCode;
        macro.modifier = modifier;
        return macro;
    }

    /** Lets the window take the keys pressed so far, then runs one tick. */
    private static void tick() throws InterruptedException {
        // Gives the system time to deliver Robot's events to the window before the tick polls
        // them.
        Thread.sleep(150);
        client.tick();
    }

    /** The messages sent since the last call. */
    private static List<String> sent() {
        // Keeps only the network handler's lines; the reset means the next call sees only later
        // sends.
        List<String> lines = out.toString().lines().filter(line -> line.matches("(chat|command): .*")).toList();
        out.reset();
        return lines;
    }

    private static List<String> labels() {
        // Labels come in children order, so a row's widgets are found at index row * 4.
        return client.field_1755.children.stream().map(Widget::label).toList();
    }

    /** Clicks the first child with this label, as the host does on a mouse click there. */
    private static void click(String label) {
        // orElseThrow fails the test when no widget has the label, and the +1 offset lands inside
        // its bounds, which include the top-left corner.
        Widget child = client.field_1755.children.stream().filter(c -> c.label().equals(label)).findFirst().orElseThrow();
        client.click(child.x + 1, child.y + 1);
    }
}
