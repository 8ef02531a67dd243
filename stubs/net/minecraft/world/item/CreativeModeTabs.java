// Stand-in for Minecraft's CreativeModeTabs: tab keys.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

/**
 * Keys are untyped here, unlike Minecraft's ResourceKey<CreativeModeTab>.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<?> TOOLS_AND_UTILITIES = new ResourceKey<>("minecraft:tools_and_utilities");
    public static final ResourceKey<?> COMBAT = new ResourceKey<>("minecraft:combat");
}
