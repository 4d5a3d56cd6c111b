/*
 * Keeps a running count of blocks broken with the held item and writes it into that item's display
 * name or one lore line. Each counter text starts with a hidden colour-code prefix so later breaks
 * can find it and update it. onEnable fills in missing config defaults and registers the listener.
 * Each uncancelled break then picks name or lore from config and the item's kind, reads the old
 * number, writes count plus one, and removes stale tagged lines.
 */
package me.Milevio.toolcounter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleToolCounter extends JavaPlugin implements Listener {

    /**
     * Three colour codes that show nothing on screen; any name or lore line starting with this
     * prefix is treated as the counter.
     */
    private final String IDENTIFIER = ChatColor.GREEN.toString() + ChatColor.GRAY + ChatColor.LIGHT_PURPLE;

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        if (!getConfig().isSet("whitelist.tools"))
            getConfig().set("whitelist.tools", true);
        if (!getConfig().isSet("whitelist.blocks"))
            getConfig().set("whitelist.blocks", false);
        if (!getConfig().isSet("whitelist.items"))
            getConfig().set("whitelist.items", false);
        if (!getConfig().isSet("display.message"))
            getConfig().set("display.message", "&6Blocks Broken: &e%COUNT%");
        if (!getConfig().isSet("display.lore"))
            getConfig().set("display.lore", true);
        if (!getConfig().isSet("display.override"))
            getConfig().set("display.override", false);

        // The message must keep the %COUNT% placeholder, or no number would appear; otherwise it
        // is reset to the default and all online players are told.
        if (!getConfig().getString("display.message").contains("%COUNT%")) {
            Bukkit.broadcastMessage(ChatColor.RED + "The 'Display Message' doesn't contain %COUNT% (case sensetive)!");
            getConfig().set("display.message", "&6Blocks Broken: &e%COUNT%");
        }
        saveConfig();
    }

    /**
     * MONITOR runs after other listeners, so the isCancelled check below sees the final outcome.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerBreakBlock(BlockBreakEvent e) {
        if (e.getPlayer().getItemInHand() == null || e.isCancelled() || e.getPlayer().getItemInHand().getType() == Material.AIR)
            return;

        ItemStack usedItem = e.getPlayer().getItemInHand();
        ItemMeta meta = usedItem.getItemMeta();
        boolean displayLore = canDisplay(usedItem), placed = false;
        // The name is used only when the item qualifies and display.lore is false; in that case
        // lore display is switched off at first.
        boolean displayTitle = displayLore && !getConfig().getBoolean("display.lore");
        if (displayTitle)
            displayLore = false;

        // Update lore
        List<String> lore = meta.getLore();
        // Update display name
        if (!meta.hasDisplayName() || (meta.hasDisplayName() && meta.getDisplayName().startsWith(IDENTIFIER)) || getConfig().getBoolean("display.override")) {
            if (displayTitle) {
                // Strips colours and then every non-digit, so "Blocks Broken: 41" parses as 41 and
                // the line below writes 42.
                int count = meta.hasDisplayName() && meta.getDisplayName().startsWith(IDENTIFIER) ? Integer.parseInt(ChatColor.stripColor(meta.getDisplayName()).replaceAll("[^\\d]", "")) : 0;
                meta.setDisplayName(IDENTIFIER + ChatColor.translateAlternateColorCodes('&', getConfig().getString("display.message").replace("%COUNT%", Integer.toString(count + 1))));
                placed = true;
            } else if (meta.hasDisplayName() && meta.getDisplayName().startsWith(IDENTIFIER))
                meta.setDisplayName(null);
        }
        // A custom name that is kept because override is off blocks the name counter, so the count
        // falls back to lore.
        if (displayTitle && !placed)
            displayLore = true;
        placed = false;

        if (lore == null)
            lore = new ArrayList<String>();
        else {
            for (int i = 0; i < lore.size(); i++) {
                if (!lore.get(i).startsWith(IDENTIFIER))
                    continue;

                // Only the first tagged line is updated; later tagged lines, or all of them when
                // lore is not in use, are removed.
                if (displayLore && !placed) {
                    int count = Integer.parseInt(ChatColor.stripColor(lore.get(i)).replaceAll("[^\\d]", ""));
                    lore.set(i, IDENTIFIER + ChatColor.translateAlternateColorCodes('&', getConfig().getString("display.message").replace("%COUNT%", Integer.toString(count + 1))));
                    placed = true;
                } else {
                    lore.remove(i);
                    // Stepping back after a removal keeps the next line, which has moved into this
                    // index, from being skipped.
                    i--;
                }
            }
        }

        if (displayLore && !placed) {
            // A new lore counter on a tool starts from its durability damage, so a tool with
            // damage 10 shows 11; other items show 1.
            int count = isTool(usedItem) ? usedItem.getDurability() : 0;
            lore.add(IDENTIFIER + ChatColor.translateAlternateColorCodes('&', getConfig().getString("display.message").replace("%COUNT%", Integer.toString(count + 1))));
        }

        meta.setLore(lore);
        usedItem.setItemMeta(meta);
        // The edited stack is put back in the hand so the changed meta reaches the player's item.
        e.getPlayer().setItemInHand(usedItem);
    }

    /**
     * The block test comes first, then the tool test, so every item falls into exactly one
     * whitelist key.
     */
    private boolean canDisplay(ItemStack item) {
        if (item.getType().isBlock())
            return getConfig().getBoolean("whitelist.blocks");
        if (isTool(item))
            return getConfig().getBoolean("whitelist.tools");
        return getConfig().getBoolean("whitelist.items");
    }

    public boolean isTool(ItemStack item) {
        switch (item.getType()) {
            case WOOD_SWORD:
            case WOOD_PICKAXE:
            case WOOD_SPADE:
            case WOOD_AXE:
            case WOOD_HOE:
            case STONE_SWORD:
            case STONE_PICKAXE:
            case STONE_SPADE:
            case STONE_AXE:
            case STONE_HOE:
            case IRON_SWORD:
            case IRON_PICKAXE:
            case IRON_SPADE:
            case IRON_AXE:
            case IRON_HOE:
            case GOLD_SWORD:
            case GOLD_PICKAXE:
            case GOLD_SPADE:
            case GOLD_AXE:
            case GOLD_HOE:
            case DIAMOND_SWORD:
            case DIAMOND_PICKAXE:
            case DIAMOND_SPADE:
            case DIAMOND_AXE:
            case DIAMOND_HOE:
                return true;
            default:
                return false;
        }
    }
}
