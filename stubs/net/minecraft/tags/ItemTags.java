// Stand-in for Minecraft's ItemTags: the bundles tag.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    public static final TagKey<Item> BUNDLES = new TagKey<>(Set.of(Items.BUNDLE));
}
