// Stand-in for a Bukkit server: loads one plug-in and lets one player break blocks, by console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    public final Player player = new Player();

    /** A plug-in jar or classes folder, on a fresh plugin manager. */
    public void load(File path) throws Exception {
        // Each load starts a new plugin manager, dropping every listener registered before, while
        // a Bukkit server keeps one manager.
        Bukkit.pluginManager = new PluginManager();
        ClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File("plugins", (String) description.get("name")));
        // Only onEnable is called; Bukkit calls onLoad before it.
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name") + " v" + description.get("version"));
    }

    /** Unless cancelled, the break wears the item down. */
    public void breakBlock(boolean cancelled) {
        BlockBreakEvent event = new BlockBreakEvent(player);
        event.setCancelled(cancelled);
        Bukkit.getPluginManager().callEvent(event);
        ItemStack item = player.getItemInHand();
        if (!event.isCancelled() && item.getType().getMaxDurability() > 0) {
            item.setDurability((short) (item.getDurability() + 1));
        }
    }

    /** One console command; an unknown one throws IllegalArgumentException or ArrayIndexOutOfBoundsException. */
    public void command(String line) {
        String[] words = line.trim().split(" +", 2);
        if (words[0].equals("hold")) {
            String[] hold = words[1].split(" +");
            ItemStack item = new ItemStack(Material.valueOf(hold[0].toUpperCase()));
            item.setDurability(hold.length > 1 ? Short.parseShort(hold[1]) : 0);
            player.setItemInHand(item);
        } else if (words[0].equals("name")) {
            ItemStack item = player.getItemInHand();
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(words[1]);
            item.setItemMeta(meta);
        } else if (words[0].equals("break") && (words.length == 1 || words[1].equals("cancelled"))) {
            breakBlock(words.length > 1);
            ItemStack item = player.getItemInHand();
            ItemMeta meta = item.getItemMeta();
            System.out.println(item.getType() + ", damage " + item.getDurability() + ", name " + meta.getDisplayName()
                    + ", lore " + meta.getLore());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            try {
                server.command(line);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("Did not understand: " + line);
            }
        }
    }
}
