/*
 * Registers serializers for the two bundle recipe classes in the dravitix namespace, each reusing
 * the recipe class's own static SERIALIZER instance.
 */
package com.dravitix.registry;

import com.dravitix.recipe.BundleCombineRecipe;
import com.dravitix.recipe.BundleMagnetUpgradeRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "dravitix");

    /**
     * The lambda reads the static field only when the register fires, so the supplier's get()
     * yields that instance only after registration has run.
     */
    public static final Supplier<RecipeSerializer<BundleCombineRecipe>> BUNDLE_COMBINE =
            RECIPE_SERIALIZERS.register("bundle_combine", () -> BundleCombineRecipe.SERIALIZER);

    public static final Supplier<RecipeSerializer<BundleMagnetUpgradeRecipe>> BUNDLE_MAGNET_UPGRADE =
            RECIPE_SERIALIZERS.register("bundle_magnet_upgrade", () -> BundleMagnetUpgradeRecipe.SERIALIZER);

    private ModRecipeSerializers() {
    }
}
