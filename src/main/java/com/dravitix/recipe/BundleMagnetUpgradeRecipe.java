package com.dravitix.recipe;

import com.dravitix.registry.ModDataComponents;
import com.dravitix.registry.ModItems;
import com.dravitix.util.BundleHelper;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Recipe that attaches a magnet upgrade to a bundle, consuming the upgrade.
 *
 * <h3>Behaviour</h3>
 * <ul>
 *   <li>Accepts a <em>single</em> bundle and one magnet upgrade item.</li>
 *   <li>The result is a copy of the bundle; the magnet component is added in the
 *       <em>inactive</em> state.</li>
 *   <li>Refuses if the input bundle already carries a magnet.</li>
 *   <li>Refuses if any other item is in the grid.</li>
 * </ul>
 */
public class BundleMagnetUpgradeRecipe extends CustomRecipe {

    /**
     * This is a singleton with unit codecs, so no recipe data is serialised.
     */
    public static final BundleMagnetUpgradeRecipe INSTANCE = new BundleMagnetUpgradeRecipe();
    public static final MapCodec<BundleMagnetUpgradeRecipe> MAP_CODEC =
            MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleMagnetUpgradeRecipe> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    public static final RecipeSerializer<BundleMagnetUpgradeRecipe> SERIALIZER =
            new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    private BundleMagnetUpgradeRecipe() {
    }

    /**
     * Returns the bundle/upgrade pair if the grid holds exactly one single bundle
     * and one magnet upgrade, otherwise null.
     */
    private static @Nullable Pair<ItemStack, ItemStack> getInputs(CraftingInput input) {
        // Exactly two non-empty slots are allowed; every other item fails the match.
        if (input.ingredientCount() != 2) {
            return null;
        }
        ItemStack bundle = null;
        ItemStack upgrade = null;
        for (int index = 0; index < input.size(); index++) {
            ItemStack item = input.getItem(index);
            if (item.isEmpty()) {
                continue;
            }
            // A stacked bundle does not count as the bundle. It falls through to the upgrade check
            // and then rejects the grid.
            if (BundleHelper.isBundle(item) && item.getCount() == 1) {
                // A second single bundle rejects, so it is never ambiguous which one gets
                // upgraded.
                if (bundle != null) {
                    return null;
                }
                bundle = item;
                continue;
            }
            if (item.is(ModItems.MAGNET_UPGRADE.get())) {
                if (upgrade != null) {
                    return null;
                }
                upgrade = item;
                continue;
            }
            return null;
        }
        if (bundle == null || upgrade == null) {
            return null;
        }
        return Pair.of(bundle, upgrade);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        Pair<ItemStack, ItemStack> inputs = getInputs(input);
        // Reject if the bundle is already upgraded, that would be a no-op and the
        // player shouldn't consume materials for nothing.
        return inputs != null && !BundleHelper.hasMagnetUpgrade(inputs.getFirst());
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        Pair<ItemStack, ItemStack> inputs = getInputs(input);
        // assemble repeats the match checks because it can be called without a prior matches call.
        // An already upgraded bundle must yield nothing.
        if (inputs == null || BundleHelper.hasMagnetUpgrade(inputs.getFirst())) {
            return ItemStack.EMPTY;
        }
        // The copy keeps the bundle's contents and capacity, and only the count is reset.
        ItemStack result = inputs.getFirst().copy();
        result.setCount(1);
        // Attach the magnet *inactive*, the player must toggle it on intentionally.
        result.set(ModDataComponents.BUNDLE_MAGNET.get(), Boolean.FALSE);
        return result;
    }

    @Override
    public RecipeSerializer<? extends CustomRecipe> getSerializer() {
        return SERIALIZER;
    }

}
