package com.dravitix.mixin;

import com.dravitix.util.BundleCapacityContext;

import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin into {@link BundleContents.Mutable} that reads the weight budget pushed into
 * {@link BundleCapacityContext} instead of vanilla's fixed weight of one.
 */
@Mixin(BundleContents.Mutable.class)
public class BundleContentsMutableMixin {

    /**
     * The room left for an insert is measured from the active bundle's max weight, which is 1
     * (vanilla) whenever no bundle has pushed its own.
     */
    @Redirect(method = "getMaxAmountToAdd", at = @At(value = "FIELD",
            target = "Lorg/apache/commons/lang3/math/Fraction;ONE:Lorg/apache/commons/lang3/math/Fraction;"))
    private Fraction dravitix$bundleMaxWeight() {
        return BundleCapacityContext.currentMaxWeight();
    }
}
