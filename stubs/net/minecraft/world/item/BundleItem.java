// Stand-in for Minecraft's BundleItem: slot clicks that fill it, its fullness and its bar, each through the mixin dispatch.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.component.BundleContents;
import net.neoforged.fml.loading.MixinDispatch;

import org.apache.commons.lang3.math.Fraction;

public class BundleItem extends Item {
    private static final int FULL_BAR_COLOR = ARGB.colorFromFloat(1.0F, 1.0F, 0.33F, 0.33F);
    private static final int BAR_COLOR = ARGB.colorFromFloat(1.0F, 0.44F, 0.53F, 1.0F);

    public BundleItem(Properties properties) {
        super(properties);
    }

    private static Fraction weight(ItemStack bundle) {
        return bundle.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).weight().result().orElseThrow();
    }

    /**
     * Inserts on any click, ignoring the click action and player, unlike Minecraft, where a
     * secondary click takes an item out and sounds play.
     */
    private static boolean insert(ItemStack bundle, ItemStack stack) {
        BundleContents.Mutable contents = new BundleContents.Mutable(
                bundle.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY));
        int taken = contents.tryInsert(stack);
        bundle.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
        return taken > 0;
    }

    /**
     * The slot's stack is inserted with no check that the slot allows changes, unlike Minecraft.
     */
    public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction clickAction, Player player) {
        return MixinDispatch.invoke(BundleItem.class, "overrideStackedOnOther",
                new Object[] {self, slot, clickAction, player}, () -> insert(self, slot.getItem()));
    }

    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction clickAction,
                                            Player player, SlotAccess carriedItem) {
        return MixinDispatch.invoke(BundleItem.class, "overrideOtherStackedOnMe",
                new Object[] {self, other, slot, clickAction, player, carriedItem}, () -> insert(self, other));
    }

    public static float getFullnessDisplay(ItemStack stack) {
        return MixinDispatch.invoke(BundleItem.class, "getFullnessDisplay", new Object[] {stack},
                () -> weight(stack).floatValue());
    }

    public int getBarWidth(ItemStack stack) {
        return MixinDispatch.invoke(BundleItem.class, "getBarWidth", new Object[] {stack},
                () -> Math.min(1 + Mth.mulAndTruncate(weight(stack), 12), 13));
    }

    public int getBarColor(ItemStack stack) {
        return MixinDispatch.invoke(BundleItem.class, "getBarColor", new Object[] {stack},
                () -> weight(stack).compareTo(Fraction.ONE) >= 0 ? FULL_BAR_COLOR : BAR_COLOR);
    }
}
