/*
 * Tests the plug-in built into target/classes by writing its config.yml, loading it into a
 * ConsoleServer and issuing hold and break commands, then reading a copy of the held item's lore.
 * Each test calls load first, which rewrites the config and enables the plug-in again on a new
 * plugin manager. The counter helper builds the lore line the tests expect: three colour marks,
 * then the default message with its & codes turned into section signs and the count.
 */
package me.Milevio.toolcounter;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.ConsoleServer;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class SimpleToolCounterTest {

    /**
     * Must equal plugins/ plus the name in plugin.yml, which ConsoleServer.load gives the plug-in
     * as its data folder.
     */
    private final File config = new File("plugins/SimpleToolCounter/config.yml");
    /**
     * JUnit makes a new instance for each test, so each test gets its own player, while the static
     * plugin manager is reset only by load.
     */
    private final ConsoleServer server = new ConsoleServer();

    /**
     * The config is written before enabling so the plug-in's first getConfig reads it; an empty
     * string gives an empty config.
     */
    private void load(String yaml) throws Exception {
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), yaml);
        server.load(new File("target/classes"));
    }

    /**
     * Commands act in order on the same held item; the result is a copy of its lore, or null when
     * it has none.
     */
    private List<String> run(String... commands) {
        for (String command : commands) {
            server.command(command);
        }
        return server.player.getItemInHand().getItemMeta().getLore();
    }

    private List<String> breakWith(Material type, String... lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setLore(List.of(lore));
        item.setItemMeta(meta);
        server.player.setItemInHand(item);
        return run("break");
    }

    /**
     * ChatColor.toString gives a section sign and code, so counter(1) is §a§7§d§6Blocks Broken:
     * §e1.
     */
    private static String counter(int count) {
        return ChatColor.GREEN.toString() + ChatColor.GRAY + ChatColor.LIGHT_PURPLE + "\u00A76Blocks Broken: \u00A7e" + count;
    }

    @Test
    public void enableWritesDefaultsKeepsSetValuesAndResetsMessageWithoutCount() throws Exception {
        // Standard output is swapped only around load, so just the enable messages are captured.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        load("whitelist:\n  blocks: true\ndisplay:\n  message: Broken\n");
        System.setOut(console);
        assertTrue(out.toString().contains("doesn't contain %COUNT%"));
        // Set keys keep their values and order, and the missing tools and items keys are added
        // after blocks.
        assertEquals("whitelist:\n  blocks: true\n  tools: true\n  items: false\ndisplay:\n  message: '&6Blocks Broken: &e%COUNT%'\n",
                Files.readString(config.toPath()));
    }

    @Test
    public void toolCountsFromItsWear() throws Exception {
        // The pickaxe starts at damage 0; each break wears it by one, and the lore shows 1, then
        // 2.
        load("");
        assertEquals(List.of(counter(1)), run("hold diamond_pickaxe", "break"));
        assertEquals(List.of(counter(2)), run("break"));
    }

    @Test
    public void itemsAndBlocksCountOnlyWhenWhitelisted() throws Exception {
        load("whitelist:\n  items: true\n");
        assertEquals(List.of(counter(1)), run("hold stick", "break"));
        assertEquals(List.of(counter(2)), run("break"));
        // Stone is a block and blocks are not whitelisted here, so its counter line goes and the
        // other lore stays.
        assertEquals(List.of("keep"), breakWith(Material.STONE, counter(5), "keep"));
        // The first counter line, 4, becomes 5 in place and the later ones, 8 and 9, are dropped.
        assertEquals(List.of(counter(5), "keep"), breakWith(Material.APPLE, counter(4), "keep", counter(8), counter(9)));
    }

    @Test
    public void emptyHandOrCancelledBreakChangesNothing() throws Exception {
        load("whitelist:\n  blocks: true\n");
        assertNull(run("hold air", "break"));
        assertNull(run("hold iron_axe", "break cancelled"));
        // Registered after load, it lasts until the next load and cancels every break at NORMAL
        // priority.
        Bukkit.getPluginManager().registerEvents(new Protection(), null);
        assertNull(run("break"));
    }

    /**
     * Its handler must be public, since PluginManager finds handlers through getMethods.
     */
    public static class Protection implements Listener {
        @EventHandler
        public void cancel(BlockBreakEvent event) {
            event.setCancelled(true);
        }
    }
}
