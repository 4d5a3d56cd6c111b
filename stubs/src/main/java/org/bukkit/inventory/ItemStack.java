// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /**
     * Gives a copy even for AIR, where Bukkit gives null.
     */
    public ItemMeta getItemMeta() {
        return copy(meta);
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = copy(meta);
    }

    private static ItemMeta copy(ItemMeta meta) {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(meta.getDisplayName());
        copy.setLore(meta.getLore());
        return copy;
    }
}
