// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Player {

    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    /**
     * Prints to standard output, where Bukkit sends the text to the player's chat.
     */
    public void sendMessage(String message) {
        System.out.println("[to player] " + message);
    }
}
