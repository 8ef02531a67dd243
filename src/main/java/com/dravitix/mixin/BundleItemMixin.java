package com.dravitix.mixin;

import com.dravitix.util.BundleCapacityContext;
import com.dravitix.util.BundleHelper;

import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.math.Fraction;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into {@link BundleItem} that supplies the bundle's own weight budget
 * (via {@link BundleCapacityContext}) during slot interactions and computes
 * fullness, bar width and bar colour from the bundle's actual capacity.
 */
@Mixin(BundleItem.class)
public class BundleItemMixin {

    /**
     * Each override pushes once at HEAD and pops once at RETURN. The context stack only stays
     * balanced if these pairs stay matched.
     */
    @Inject(method = "overrideStackedOnOther", at = @At("HEAD"))
    private void dravitix$pushCapacityOnOther(
            ItemStack self, Slot slot, ClickAction clickAction, Player player,
            CallbackInfoReturnable<Boolean> cir) {
        // The budget pushed comes from self, the bundle being clicked, not from the other stack.
        BundleCapacityContext.push(BundleHelper.maxWeight(self));
    }

    @Inject(method = "overrideStackedOnOther", at = @At("RETURN"))
    private void dravitix$popCapacityOnOther(
            ItemStack self, Slot slot, ClickAction clickAction, Player player,
            CallbackInfoReturnable<Boolean> cir) {
        BundleCapacityContext.pop();
    }

    @Inject(method = "overrideOtherStackedOnMe", at = @At("HEAD"))
    private void dravitix$pushCapacityOnMe(
            ItemStack self, ItemStack other, Slot slot, ClickAction clickAction,
            Player player, SlotAccess carriedItem, CallbackInfoReturnable<Boolean> cir) {
        BundleCapacityContext.push(BundleHelper.maxWeight(self));
    }

    @Inject(method = "overrideOtherStackedOnMe", at = @At("RETURN"))
    private void dravitix$popCapacityOnMe(
            ItemStack self, ItemStack other, Slot slot, ClickAction clickAction,
            Player player, SlotAccess carriedItem, CallbackInfoReturnable<Boolean> cir) {
        BundleCapacityContext.pop();
    }

    /**
     * Read the bundle's actual capacity instead of the vanilla value for
     * bundles whose capacity isn't the default 64.
     */
    @Inject(method = "getFullnessDisplay", at = @At("HEAD"), cancellable = true)
    private static void dravitix$customFullness(
            ItemStack itemStack, CallbackInfoReturnable<Float> cir) {
        // 64 is the default capacity. Default bundles keep the vanilla fullness, so vanilla and
        // upgraded bundles show the same values at that size.
        if (BundleHelper.getCapacity(itemStack) != BundleHelper.VANILLA_CAPACITY) {
            cir.setReturnValue(BundleHelper.fullness(itemStack));
        }
    }

    /**
     * Compute the bar width from our own fullness value for non-default capacities.
     */
    @Inject(method = "getBarWidth", at = @At("HEAD"), cancellable = true)
    private void dravitix$customBarWidth(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        if (BundleHelper.getCapacity(stack) == BundleHelper.VANILLA_CAPACITY) {
            return;
        }
        // The float fullness is converted back to a Fraction to feed the vanilla truncation
        // helper.
        Fraction fullness = Fraction.getFraction(BundleHelper.fullness(stack));
        // Width is 1 plus fullness times 12, truncated and capped at 13. A half-full bundle gives
        // 1 + 6 = 7, and any fullness of 1 or more gives 13.
        cir.setReturnValue(Math.min(1 + Mth.mulAndTruncate(fullness, 12), 13));
    }

    /**
     * Use the same fullness model for the bar colour so it tracks the capacity.
     */
    @Inject(method = "getBarColor", at = @At("HEAD"), cancellable = true)
    private void dravitix$customBarColor(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        if (BundleHelper.getCapacity(stack) == BundleHelper.VANILLA_CAPACITY) {
            return;
        }
        int red = ARGB.colorFromFloat(1.0F, 1.0F, 0.33F, 0.33F);
        int blue = ARGB.colorFromFloat(1.0F, 0.44F, 0.53F, 1.0F);
        // The bar turns red only once the bundle is completely full.
        cir.setReturnValue(BundleHelper.fullness(stack) >= 1.0F ? red : blue);
    }
}
