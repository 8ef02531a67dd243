package com.dravitix.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Mod-specific data components carried by bundle stacks. */
public final class ModDataComponents {
    /**
     * Each supplier below resolves only after this register has run; reading one earlier fails.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "dravitix");

    /** Per-bundle capacity multiplier numerator over 64. Absent means 64 (vanilla). */
    public static final Supplier<DataComponentType<Integer>> BUNDLE_CAPACITY =
            COMPONENTS.registerComponentType("bundle_capacity", builder -> builder
                    .persistent(ExtraCodecs.POSITIVE_INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT));

    /** Marks a bundle that has the magnet upgrade. Present on every upgraded bundle. */
    public static final Supplier<DataComponentType<Boolean>> BUNDLE_MAGNET =
            COMPONENTS.registerComponentType("bundle_magnet", builder -> builder
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL));

    private ModDataComponents() {
    }
}
