// Stand-in for Minecraft's Rarity: only the name colour of the magnet upgrade, which is not rendered.
package net.minecraft.world.item;

public enum Rarity {
    UNCOMMON
}
