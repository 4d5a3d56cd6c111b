/*
 * Bukkit plugin that keeps a block-break count as a lore line on the item a player holds while
 * breaking a block. On enable it fills in missing config defaults and saves them. Each break event
 * checks whether the held item's category (block, tool or other) is whitelisted, then finds the
 * lore line tagged by the colour-code prefix and rewrites, adds or removes it. For tools the count
 * is the current durability plus one; for other items the previous count is parsed back from the
 * line's digits and incremented.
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

    // Invisible colour-code prefix that marks the counter's lore line
    private final String IDENTIFIER = ChatColor.GREEN.toString() + ChatColor.GRAY + ChatColor.LIGHT_PURPLE;

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);

        if (!this.getConfig().isSet("whitelist.tools")) {
            this.getConfig().set("whitelist.tools", true);
        }
        if (!this.getConfig().isSet("whitelist.blocks")) {
            this.getConfig().set("whitelist.blocks", false);
        }
        if (!this.getConfig().isSet("whitelist.items")) {
            this.getConfig().set("whitelist.items", false);
        }
        if (!this.getConfig().isSet("display.message")) {
            this.getConfig().set("display.message", "&6Blocks Broken: &e%COUNT%");
        }
        // This runs after the defaults above, so the message is always set here; a message without
        // the placeholder triggers a warning to all online players and is reset to the default.
        if (!this.getConfig().getString("display.message").contains("%COUNT%")) {
            Bukkit.broadcastMessage(ChatColor.RED + "The 'Display Message' doesn't contain %COUNT% (case sensetive)!");
            this.getConfig().set("display.message", "&6Blocks Broken: &e%COUNT%");
        }
        // Persists both any defaults that were added and a reset message.
        this.saveConfig();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerBreakBlock(BlockBreakEvent event) {
        // MONITOR runs after other handlers, so a break that any of them cancelled is skipped.
        if (event.getPlayer().getItemInHand() == null || event.getPlayer().getItemInHand().getType() == Material.AIR || event.isCancelled()) {
            return;
        }
        ItemStack stack = event.getPlayer().getItemInHand();
        ItemMeta meta = stack.getItemMeta();
        boolean displayLore = canDisplay(stack);
        boolean updated = false;
        List<String> lore = meta.getLore();
        if (lore == null) {
            lore = new ArrayList<>();
        } else {
            // The first tagged line is rewritten only when display is allowed; later tagged lines,
            // or all of them when display is off, are removed, and i-- makes the loop recheck the
            // slot that the removal shifted down.
            for (int i = 0; i < lore.size(); i++) {
                if (lore.get(i).startsWith(IDENTIFIER)) {
                    if (displayLore && !updated) {
                        // Example: a tool with durability 41 shows 42; a non-tool whose line reads
                        // "Blocks Broken: 7" strips to 7 and shows 8.
                        int blockBreaks = (isTool(stack)) ? stack.getDurability() : Integer.parseInt(ChatColor.stripColor(lore.get(i)).replaceAll("[^\\d]", ""));
                        lore.set(i, IDENTIFIER + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("display.message").replace("%COUNT%", Integer.toString(blockBreaks + 1))));
                        updated = true;
                    } else {
                        lore.remove(i);
                        i--;
                    }
                }
            }
        }
        // No tagged line was found, so a new one is appended, starting at durability + 1 for tools
        // or 1 otherwise.
        if (displayLore && !updated) {
            lore.add(IDENTIFIER + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("display.message").replace("%COUNT%", Integer.toString(((isTool(stack)) ? stack.getDurability() : 0) + 1))));
        }
        meta.setLore(lore);
        stack.setItemMeta(meta);
        // The meta is set back on the stack and the stack is put back in the player's hand.
        event.getPlayer().setItemInHand(stack);
    }

    /**
     * The block check comes first, so a placeable item uses whitelist.blocks even if it is not a
     * tool; the defaults enable only tools.
     */
    private boolean canDisplay(ItemStack stack) {
        if (stack.getType().isBlock()) {
            return this.getConfig().getBoolean("whitelist.blocks");
        } else if (isTool(stack)) {
            return this.getConfig().getBoolean("whitelist.tools");
        } else {
            return this.getConfig().getBoolean("whitelist.items");
        }
    }

    /**
     * Swords, pickaxes, spades, axes and hoes of the five listed materials, plus shears, count as
     * tools.
     */
    public boolean isTool(ItemStack stack) {
        switch (stack.getType()) {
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
            case SHEARS:
                return true;
            default:
                return false;
        }
    }

}
