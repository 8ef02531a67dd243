/*
 * Checks in one test what loading the mod produces: the two bundle mixins in order, two data
 * components, one item, two recipe serializers, the two recipes bound to their singleton
 * instances, and the upgrade item's English name.
 */
package com.dravitix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dravitix.recipe.BundleCombineRecipe;
import com.dravitix.recipe.BundleMagnetUpgradeRecipe;
import com.dravitix.registry.ModItems;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class DraviTixLoadTest {

    @Test
    void loaderAppliesMixinsRegistersEntriesAndLoadsData() throws Exception {
        ModLoader.load();
        // Compared as a List, so the order counts: BundleItemMixin must come before
        // BundleContentsMutableMixin.
        assertEquals(List.of("com.dravitix.mixin.BundleItemMixin", "com.dravitix.mixin.BundleContentsMutableMixin"),
                ModLoader.mixins());
        assertEquals(Set.of("dravitix:bundle_capacity", "dravitix:bundle_magnet"),
                ModLoader.registered(Registries.DATA_COMPONENT_TYPE).keySet());
        // A Map comparison also checks that the registry holds the very object the ModItems
        // supplier returns.
        assertEquals(Map.of("dravitix:magnet_upgrade", ModItems.MAGNET_UPGRADE.get()),
                ModLoader.registered(Registries.ITEM));
        assertEquals(Set.of("dravitix:bundle_combine", "dravitix:bundle_magnet_upgrade"),
                ModLoader.registered(Registries.RECIPE_SERIALIZER).keySet());
        // Each recipe id must resolve to the recipe's INSTANCE singleton, not just to some recipe
        // of the right class.
        assertEquals(Map.of("dravitix:bundle_combine", BundleCombineRecipe.INSTANCE,
                "dravitix:bundle_magnet_upgrade", BundleMagnetUpgradeRecipe.INSTANCE), ModLoader.recipes());
        assertEquals("Magnet Upgrade", ModLoader.translate("item.dravitix.magnet_upgrade"));
    }
}
