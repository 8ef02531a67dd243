/*
 * Checks that slot clicks, fullness and bar on BundleItem follow a bundle's own capacity once the
 * mixins are applied, while a bundle without a capacity still gets the vanilla limit of 64.
 */
package com.dravitix.mixin;

import static com.dravitix.Bundles.bundle;
import static com.dravitix.Bundles.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dravitix.util.BundleCapacityContext;

import net.minecraft.util.ARGB;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.apache.commons.lang3.math.Fraction;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BundleItemMixinTest {

    private static final BundleItem BUNDLE = (BundleItem) Items.BUNDLE;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @Test
    void slotClicksFillABundleUpToItsOwnCapacity() {
        ItemStack big = bundle(128, Items.STONE, 0);
        // 64 carried stone go into the 128 bundle, then only 64 of the slot's 65 still fit,
        // reaching 128 and leaving 1 behind.
        BUNDLE.overrideOtherStackedOnMe(big, new ItemStack(Items.STONE, 64), null, ClickAction.PRIMARY, null, null);
        Slot slot = new Slot(new ItemStack(Items.STONE, 65));
        BUNDLE.overrideStackedOnOther(big, slot, ClickAction.PRIMARY, null);
        assertEquals(128, count(big, Items.STONE));
        assertEquals(1, slot.getItem().getCount());
        // After the clicks the capacity context must be back at Fraction.ONE, so one bundle's
        // weight limit never leaks into later inserts.
        assertEquals(Fraction.ONE, BundleCapacityContext.currentMaxWeight());

        ItemStack plain = new ItemStack(Items.BUNDLE);
        ItemStack carried = new ItemStack(Items.STONE, 65);
        // A bundle with no capacity set takes 64 of 65 carried stone.
        BUNDLE.overrideOtherStackedOnMe(plain, carried, null, ClickAction.PRIMARY, null, null);
        assertEquals(64, count(plain, Items.STONE));
        assertEquals(1, carried.getCount());
    }

    @Test
    void fullnessAndBarFollowTheCapacity() {
        ItemStack big = bundle(127, Items.STONE, 64);
        // 64 of 127 gives fullness 64/127; width is 1 + floor(12 * 64 / 127) = 1 + 6 = 7, and the
        // colour is the one for a bundle that is not full.
        assertEquals(64F / 127, BundleItem.getFullnessDisplay(big), 1e-6);
        assertEquals(7, BUNDLE.getBarWidth(big));
        assertEquals(ARGB.colorFromFloat(1.0F, 0.44F, 0.53F, 1.0F), BUNDLE.getBarColor(big));

        ItemStack plain = bundle(64, Items.STONE, 64);
        // 64 stone fills capacity 64 exactly: fullness 1, width min(1 + 12, 13) = 13, and the full
        // colour.
        assertEquals(1F, BundleItem.getFullnessDisplay(plain));
        assertEquals(13, BUNDLE.getBarWidth(plain));
        assertEquals(ARGB.colorFromFloat(1.0F, 1.0F, 0.33F, 0.33F), BUNDLE.getBarColor(plain));
    }
}
