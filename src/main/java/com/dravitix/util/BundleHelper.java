package com.dravitix.util;

import com.dravitix.registry.ModDataComponents;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;
import org.jspecify.annotations.Nullable;

public final class BundleHelper {
    /** Vanilla bundle capacity (weight units), used as the baseline. */
    public static final int VANILLA_CAPACITY = 64;

    private BundleHelper() {
    }

    public static boolean isBundle(ItemStack stack) {
        // Accepts BundleItem subclasses and anything in the bundles tag. An empty stack never
        // counts.
        return !stack.isEmpty() && (stack.getItem() instanceof BundleItem || stack.is(ItemTags.BUNDLES));
    }

    /** The bundle's capacity in vanilla-weight units (64 = vanilla). */
    public static int getCapacity(ItemStack stack) {
        // Non-bundles report the vanilla size, so callers can pass any stack.
        if (!isBundle(stack)) {
            return VANILLA_CAPACITY;
        }
        return stack.getOrDefault(ModDataComponents.BUNDLE_CAPACITY.get(), VANILLA_CAPACITY);
    }

    /** The bundle's maximum weight as a {@link Fraction} (vanilla bundle = 1). */
    public static Fraction maxWeight(ItemStack stack) {
        // Example: capacity 128 gives 128/64, equal to 2; the vanilla 64 gives 1.
        return Fraction.getFraction(getCapacity(stack), VANILLA_CAPACITY);
    }

    /** Bundle fullness in the 0..1 range, accounting for a raised capacity. */
    public static float fullness(ItemStack stack) {
        BundleContents contents = stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        // An undecodable weight counts as one full vanilla bundle.
        Fraction weight = contents.weight().result().orElse(Fraction.ONE);
        Fraction max = maxWeight(stack);
        // Reports full instead of dividing by a zero capacity. Example: weight 1 over max 2 gives
        // 0.5.
        if (max.getNumerator() == 0) {
            return 1.0F;
        }
        return weight.divideBy(max).floatValue();
    }

    public static boolean hasMagnetUpgrade(ItemStack stack) {
        // Presence alone marks the upgrade, whatever boolean is stored.
        return isBundle(stack) && stack.has(ModDataComponents.BUNDLE_MAGNET.get());
    }

    /** Whether the magnet is currently switched on (false when the component is absent). */
    public static boolean isMagnetActive(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.BUNDLE_MAGNET.get(), false);
    }

    public static void setMagnetActive(ItemStack stack, boolean active) {
        // Storing false keeps the component, so the upgrade stays installed.
        stack.set(ModDataComponents.BUNDLE_MAGNET.get(), active);
    }

    /** Flip the magnet on/off. @return the new state, or false if there is no upgrade. */
    public static boolean toggleMagnet(ItemStack stack) {
        if (!hasMagnetUpgrade(stack)) {
            return false;
        }
        boolean next = !isMagnetActive(stack);
        setMagnetActive(stack, next);
        return next;
    }

    /** Sets the capacity, or clears it for the vanilla size. */
    public static void applyCapacity(ItemStack stack, int capacity) {
        // Removing the component instead of storing 64 keeps vanilla-sized bundles matching
        // unmodified ones.
        if (capacity == VANILLA_CAPACITY) {
            stack.remove(ModDataComponents.BUNDLE_CAPACITY.get());
        } else {
            stack.set(ModDataComponents.BUNDLE_CAPACITY.get(), capacity);
        }
    }

    /**
     * Tries to insert {@code toInsert} into {@code bundle}'s contents using the bundle's capacity.
     *
     * @return {@code toInsert}, shrunk by whatever was inserted.
     */
    public static ItemStack tryInsertIntoBundle(ItemStack bundle, ItemStack toInsert) {
        // Only a single bundle is filled. On a stacked bundle, the new contents would apply to
        // every item in the stack.
        if (!isBundle(bundle) || toInsert.isEmpty() || bundle.getCount() != 1) {
            return toInsert;
        }
        BundleContents initial = bundle.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        BundleContents.Mutable mutable = new BundleContents.Mutable(initial);
        // The limit is pushed just around tryInsert and popped in finally. A throw therefore never
        // leaves the raised limit on this thread.
        BundleCapacityContext.push(maxWeight(bundle));
        try {
            mutable.tryInsert(toInsert);
        } finally {
            BundleCapacityContext.pop();
        }
        bundle.set(DataComponents.BUNDLE_CONTENTS, mutable.toImmutable());
        // tryInsert shrank toInsert in place, so it already holds the remainder.
        return toInsert;
    }

    /**
     * Inserts {@code first} and then {@code second} into an empty bundle, honoring {@code maxWeight}.
     *
     * @return the merged contents, or {@code null} if some input item could not fit.
     */
    public static @Nullable BundleContents mergeContents(List<ItemStackTemplate> first, List<ItemStackTemplate> second,
                                                        Fraction maxWeight) {
        // Starts empty, so only the two lists count toward maxWeight. All of first is inserted
        // before second.
        BundleContents.Mutable mutable = new BundleContents.Mutable(BundleContents.EMPTY);
        BundleCapacityContext.push(maxWeight);
        try {
            for (ItemStackTemplate template : first) {
                ItemStack copy = template.create();
                mutable.tryInsert(copy);
                // Any leftover rejects the whole merge; the partial contents are discarded.
                if (!copy.isEmpty()) {
                    return null;
                }
            }
            for (ItemStackTemplate template : second) {
                ItemStack copy = template.create();
                mutable.tryInsert(copy);
                if (!copy.isEmpty()) {
                    return null;
                }
            }
            return mutable.toImmutable();
        } finally {
            BundleCapacityContext.pop();
        }
    }
}
