/*
 * Declares a deferred item register in the dravitix namespace holding one plain item,
 * magnet_upgrade, which stacks to 16 with uncommon rarity; entries resolve only after registration
 * runs.
 */
package com.dravitix.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Mod-specific items. */
public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("dravitix");

    public static final DeferredItem<Item> MAGNET_UPGRADE =
            ITEMS.registerSimpleItem("magnet_upgrade",
                    () -> new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON));

    private ModItems() {
    }
}
