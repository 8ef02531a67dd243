/*
 * Crafts in a one-row grid through ModLoader.craft to check the mod's two recipes: joining two
 * bundles and fitting a magnet upgrade. An empty result means the recipe refused the grid. Bundles
 * come from the shared test helper, so their contents are filled through the mod's own insert.
 */
package com.dravitix.recipe;

import static com.dravitix.Bundles.bundle;
import static com.dravitix.Bundles.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravitix.registry.ModItems;
import com.dravitix.util.BundleHelper;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BundleRecipesTest {

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    private static ItemStack craft(ItemStack... grid) {
        // Lays the stacks side by side in a row as wide as the argument count and crafts against a
        // fresh level.
        return ModLoader.craft(CraftingInput.of(grid.length, 1, List.of(grid)), new ServerLevel());
    }

    private static ItemStack withMagnet(ItemStack bundle, boolean active) {
        // Setting the state also fits the upgrade, so this returns an upgraded bundle either way.
        BundleHelper.setMagnetActive(bundle, active);
        return bundle;
    }

    @Test
    void twoBundlesCombineIntoOneHoldingBoth() {
        ItemStack result = craft(bundle(64, Items.STONE, 10), bundle(64, Items.DIRT, 20));
        // Two capacity-64 bundles make 127, not 128.
        assertEquals(127, BundleHelper.getCapacity(result));
        assertEquals(10, count(result, Items.STONE));
        assertEquals(20, count(result, Items.DIRT));
        // Neither input had the upgrade, so the result must not gain one.
        assertFalse(BundleHelper.hasMagnetUpgrade(result));
    }

    @Test
    void combineKeepsAMagnetOnIfEitherWasOn() {
        // One upgraded input is enough to carry the upgrade over, and its off state is kept.
        ItemStack kept = craft(new ItemStack(Items.BUNDLE), withMagnet(new ItemStack(Items.BUNDLE), false));
        assertTrue(BundleHelper.hasMagnetUpgrade(kept));
        assertFalse(BundleHelper.isMagnetActive(kept));
        ItemStack on = craft(withMagnet(new ItemStack(Items.BUNDLE), false), withMagnet(new ItemStack(Items.BUNDLE), true));
        // If either input is on, the result is on.
        assertTrue(BundleHelper.isMagnetActive(on));
    }

    @Test
    void combineRefusesOverfullContentsAThirdItemAndStackedBundles() {
        // 64 stone plus 64 dirt is 128 items, more than the joined capacity of 127, so no result.
        assertTrue(craft(bundle(64, Items.STONE, 64), bundle(64, Items.DIRT, 64)).isEmpty());
        assertTrue(craft(new ItemStack(Items.BUNDLE), new ItemStack(Items.BUNDLE), new ItemStack(Items.STONE)).isEmpty());
        // Two bundles stacked in one slot count as a refused grid even beside a second bundle.
        assertTrue(craft(new ItemStack(Items.BUNDLE, 2), new ItemStack(Items.BUNDLE)).isEmpty());
    }

    @Test
    void magnetUpgradeFitsABundleSwitchedOff() {
        // Capacity and contents carry over unchanged, and the fitted upgrade starts switched off.
        ItemStack result = craft(bundle(127, Items.STONE, 100), new ItemStack(ModItems.MAGNET_UPGRADE.get()));
        assertEquals(127, BundleHelper.getCapacity(result));
        assertEquals(100, count(result, Items.STONE));
        assertTrue(BundleHelper.hasMagnetUpgrade(result));
        assertFalse(BundleHelper.isMagnetActive(result));
    }

    @Test
    void magnetUpgradeRefusesAnUpgradedBundleAndTwoUpgrades() {
        ItemStack upgrade = new ItemStack(ModItems.MAGNET_UPGRADE.get());
        // A bundle that already has the upgrade is refused, and so are two upgrades with no
        // bundle.
        assertTrue(craft(withMagnet(new ItemStack(Items.BUNDLE), false), upgrade).isEmpty());
        assertTrue(craft(upgrade, upgrade.copy()).isEmpty());
    }
}
