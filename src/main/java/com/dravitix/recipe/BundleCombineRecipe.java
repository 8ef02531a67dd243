package com.dravitix.recipe;

import com.dravitix.registry.ModDataComponents;
import com.dravitix.util.BundleHelper;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import org.apache.commons.lang3.math.Fraction;
import org.jspecify.annotations.Nullable;

/**
 * Recipe that combines two bundles into one bigger bundle without consuming
 * any stored items.
 *
 * <h3>Behaviour</h3>
 * <ul>
 *   <li>Exactly two non-empty input slots, both must be single bundles.</li>
 *   <li>The result is a copy of the <em>first</em> bundle found in the grid.</li>
 *   <li>The new capacity is the sum of both capacities minus one.</li>
 *   <li>If either input carried a magnet upgrade, the result keeps it (active if *either*
 *       input was active).</li>
 *   <li>Stored items of both bundles are merged; if they don't fit the new
 *       capacity, there is no result.</li>
 * </ul>
 */
public class BundleCombineRecipe extends CustomRecipe {

    /**
     * This is a singleton with unit codecs, so nothing about the recipe is written to data or the
     * network.
     */
    public static final BundleCombineRecipe INSTANCE = new BundleCombineRecipe();
    public static final MapCodec<BundleCombineRecipe> MAP_CODEC =
            MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleCombineRecipe> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    public static final RecipeSerializer<BundleCombineRecipe> SERIALIZER =
            new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    private BundleCombineRecipe() {

    }

    // Find the two non-empty inputs and verify both are single bundles; any other
    // grid content yields null.
    private static @Nullable Pair<ItemStack, ItemStack> getBundles(CraftingInput input) {
        // ingredientCount counts non-empty slots, so any extra item in the grid fails here.
        if (input.ingredientCount() != 2) {
            return null;
        }
        ItemStack first = null;
        for (int index = 0; index < input.size(); index++) {
            ItemStack item = input.getItem(index);
            if (item.isEmpty()) {
                continue;
            }
            // A non-bundle or a stack of bundles anywhere in the grid rejects the whole grid.
            if (!BundleHelper.isBundle(item) || item.getCount() != 1) {
                return null;
            }
            if (first != null) {
                return Pair.of(first, item);
            }
            first = item;
        }
        return null;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Matching runs the full assembly, including the merge. A grid whose stored items would
        // not fit shows no match at all.
        return !assemble(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        Pair<ItemStack, ItemStack> pair = getBundles(input);
        if (pair == null) {
            return ItemStack.EMPTY;
        }
        ItemStack first = pair.getFirst();
        ItemStack second = pair.getSecond();

        int sum = BundleHelper.getCapacity(first) + BundleHelper.getCapacity(second);
        // The minus one keeps each combine from doubling exactly. Two default bundles give 64 + 64
        // - 1 = 127.
        int newMax = sum - 1;
        // This guards against capacities that sum to 1 or less.
        if (newMax < 1) {
            return ItemStack.EMPTY;
        }
        // The weight budget is the capacity measured in default bundles. A capacity of 127 gives
        // 127/64.
        Fraction maxWeight = Fraction.getFraction(newMax, BundleHelper.VANILLA_CAPACITY);

        var firstContents = first.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        var secondContents = second.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        BundleContents merged = BundleHelper.mergeContents(
                firstContents.items(), secondContents.items(), maxWeight);
        if (merged == null) {
            // Stored items exceed the combined budget. Refuse to build so the player
            // gets a clean "no recipe result" instead of a partially-voided input.
            return ItemStack.EMPTY;
        }

        // The copy keeps the first bundle's other components. Its count is forced to 1, and
        // capacity and contents are then overwritten.
        ItemStack result = first.copy();
        result.setCount(1);
        BundleHelper.applyCapacity(result, newMax);
        result.set(DataComponents.BUNDLE_CONTENTS, merged);

        // The result keeps a magnet if either input was upgraded; it is active if
        // either input's magnet was active.
        boolean firstHas = BundleHelper.hasMagnetUpgrade(first);
        boolean secondHas = BundleHelper.hasMagnetUpgrade(second);
        if (firstHas || secondHas) {
            // Either input's active magnet wins, so combining never switches an active magnet off.
            boolean active = BundleHelper.isMagnetActive(first) || BundleHelper.isMagnetActive(second);
            result.set(ModDataComponents.BUNDLE_MAGNET.get(), active);
        } else {
            result.remove(ModDataComponents.BUNDLE_MAGNET.get());
        }

        return result;
    }

    @Override
    public RecipeSerializer<? extends CustomRecipe> getSerializer() {
        return SERIALIZER;
    }

}
