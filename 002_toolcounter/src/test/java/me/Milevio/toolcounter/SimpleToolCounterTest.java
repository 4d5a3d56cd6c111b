/*
 * Tests where the plug-in shows its count: in the lore by default, in the display name when
 * display.lore is false, with display.override deciding whether a custom name is replaced.
 * Commands go through a ConsoleServer, and each run returns a copy of the held item's meta.
 * Loading again inside a test rewrites config.yml and enables the plug-in on a new plugin manager,
 * while the player keeps the same item in hand.
 */
package me.Milevio.toolcounter;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.ConsoleServer;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class SimpleToolCounterTest {

    private final File config = new File("plugins/SimpleToolCounter/config.yml");
    private final ConsoleServer server = new ConsoleServer();

    private void load(String yaml) throws Exception {
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), yaml);
        server.load(new File("target/classes"));
    }

    private ItemMeta run(String... commands) {
        for (String command : commands) {
            server.command(command);
        }
        return server.player.getItemInHand().getItemMeta();
    }

    private static String counter(int count) {
        return ChatColor.GREEN.toString() + ChatColor.GRAY + ChatColor.LIGHT_PURPLE + "\u00A76Blocks Broken: \u00A7e" + count;
    }

    @Test
    public void enableWritesDisplayDefaults() throws Exception {
        load("");
        String written = Files.readString(config.toPath());
        // Both keys are checked at two-space indent under their section.
        assertTrue(written.contains("  lore: true\n") && written.contains("  override: false\n"));
    }

    @Test
    public void loreCounterStartsToolsAtTheirWear() throws Exception {
        load("whitelist:\n  items: true\n");
        // Damage 41 becomes 42 with the break, and the counter shows 42, so a tool starts at its
        // wear rather than at 1.
        assertEquals(List.of(counter(42)), run("hold iron_pickaxe 41", "break").getLore());
        // A new stick has no wear, so its count starts at 1.
        assertEquals(List.of(counter(1)), run("hold stick", "break").getLore());
        assertEquals(List.of(counter(2)), run("break").getLore());
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        // Player.sendMessage prints with a [to player] prefix, so capturing one break shows
        // whether any chat message went out.
        run("break");
        System.setOut(console);
        assertFalse(out.toString().contains("[to player]"));
    }

    @Test
    public void nameCounterKeepsCustomNamesUnlessOverridden() throws Exception {
        load("whitelist:\n  items: true\ndisplay:\n  lore: false\n");
        assertEquals(counter(1), run("hold stick", "break").getDisplayName());
        assertEquals(counter(2), run("break").getDisplayName());
        // With the name Sticky set before the break, the name stays and the count goes to the lore
        // instead.
        ItemMeta named = run("hold stick", "name Sticky", "break");
        assertEquals("Sticky", named.getDisplayName());
        assertEquals(List.of(counter(1)), named.getLore());
        // The held stick keeps the name Sticky across this reload; with override true the break
        // replaces it with a count of 1.
        load("whitelist:\n  items: true\ndisplay:\n  lore: false\n  override: true\n");
        assertEquals(counter(1), run("break").getDisplayName());
        // With lore back on, the next break leaves the stick with no display name.
        load("whitelist:\n  items: true\n");
        assertFalse(run("break").hasDisplayName());
    }

    @Test
    public void cancelledBreakChangesNothing() throws Exception {
        load("");
        // A gold axe at damage 0 broken with a cancelled event keeps null lore.
        assertNull(run("hold gold_axe", "break cancelled").getLore());
    }
}
