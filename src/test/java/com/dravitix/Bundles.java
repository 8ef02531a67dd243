/*
 * Builds test bundles by giving a fresh bundle a capacity and filling it through the mod's own
 * BundleHelper.tryInsertIntoBundle, and counts one item across a bundle's contents.
 */
package com.dravitix;

import com.dravitix.util.BundleHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;

/** Bundles for the tests, filled through the mod's own insert. */
public final class Bundles {

    private Bundles() {
    }

    /**
     * A count of zero still goes through the insert; the tests use it for an empty bundle of the
     * given capacity.
     */
    public static ItemStack bundle(int capacity, Item item, int count) {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        BundleHelper.applyCapacity(bundle, capacity);
        BundleHelper.tryInsertIntoBundle(bundle, new ItemStack(item, count));
        return bundle;
    }

    /**
     * Sums every stored entry of the item, and a bundle without the contents component counts 0.
     */
    public static int count(ItemStack bundle, Item item) {
        return bundle.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).items().stream()
                .map(ItemStackTemplate::create).filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }
}
