// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Only these few materials, where Bukkit's Material lists every block and item.
 */
public enum Material {
    AIR(true), STONE(true), DIRT(true), STICK(false), APPLE(false),
    WOOD_SWORD(59), WOOD_PICKAXE(59), WOOD_SPADE(59), WOOD_AXE(59), WOOD_HOE(59),
    STONE_SWORD(131), STONE_PICKAXE(131), STONE_SPADE(131), STONE_AXE(131), STONE_HOE(131),
    IRON_SWORD(250), IRON_PICKAXE(250), IRON_SPADE(250), IRON_AXE(250), IRON_HOE(250),
    GOLD_SWORD(32), GOLD_PICKAXE(32), GOLD_SPADE(32), GOLD_AXE(32), GOLD_HOE(32),
    DIAMOND_SWORD(1561), DIAMOND_PICKAXE(1561), DIAMOND_SPADE(1561), DIAMOND_AXE(1561), DIAMOND_HOE(1561),
    SHEARS(238);

    private final boolean block;
    private final short maxDurability;

    Material(boolean block) {
        this.block = block;
        this.maxDurability = 0;
    }

    Material(int maxDurability) {
        this.block = false;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isBlock() {
        return block;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
