package com.dravitix;

import com.dravitix.registry.ModDataComponents;
import com.dravitix.registry.ModItems;
import com.dravitix.registry.ModRecipeSerializers;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bigger Bundles, mod entrypoint. Registers this mod's data components, items and
 * recipe serialisers.
 */
@Mod(DraviTix.MOD_ID)
public class DraviTix {

    public static final String MOD_ID = "dravitix";

    /** Shared logger for the whole mod. */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The loader passes in the mod event bus. Each deferred register must be attached to it here,
     * during construction, or none of its entries are ever registered.
     */
    public DraviTix(IEventBus modBus) {
        ModDataComponents.COMPONENTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modBus);
        LOGGER.info("Bigger Bundles loaded — combine bundles, equip magnets.");
    }
}
