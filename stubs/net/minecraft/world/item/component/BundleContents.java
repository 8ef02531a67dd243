// Stand-in for Minecraft's BundleContents: the stacks in a bundle and their weight (a bundle holds a weight of one).
package net.minecraft.world.item.component;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.neoforged.fml.loading.MixinDispatch;

import org.apache.commons.lang3.math.Fraction;

public final class BundleContents {
    public static final BundleContents EMPTY = new BundleContents(List.of());
    private static final Fraction BUNDLE_WEIGHT = Fraction.getFraction(1, 16);
    private final List<ItemStackTemplate> items;
    private final Fraction weight;

    private BundleContents(List<ItemStackTemplate> items) {
        this.items = items;
        this.weight = items.stream().map(ItemStackTemplate::create)
                .map(stack -> weightOf(stack).multiplyBy(Fraction.getFraction(stack.getCount(), 1)))
                .reduce(Fraction.ZERO, Fraction::add);
    }

    public static boolean canItemBeInBundle(ItemStack stack) {
        return !stack.isEmpty();
    }

    /**
     * Weight uses the item's default stack size; Minecraft uses the stack's max stack size, checks
     * for a contents component rather than the bundle type, and weighs a stack with bees as one.
     */
    private static Fraction weightOf(ItemStack stack) {
        if (stack.getItem() instanceof BundleItem) {
            return BUNDLE_WEIGHT.add(stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, EMPTY).weight);
        }
        return Fraction.getFraction(1, stack.getItem().getDefaultMaxStackSize());
    }

    public List<ItemStackTemplate> items() {
        return items;
    }

    public DataResult<Fraction> weight() {
        return DataResult.success(weight);
    }

    public static class Mutable {
        private final List<ItemStackTemplate> items;

        public Mutable(BundleContents contents) {
            this.items = new ArrayList<>(contents.items);
        }

        public int tryInsert(ItemStack stack) {
            if (!canItemBeInBundle(stack)) {
                return 0;
            }
            ItemStack taken = stack.split(getMaxAmountToAdd(stack));
            if (taken.isEmpty()) {
                return 0;
            }
            // A merge stays in place here and a new stack goes to the end, while Minecraft moves a
            // merged or new stack to the front.
            for (int index = 0; index < items.size(); index++) {
                ItemStack held = items.get(index).create();
                if (ItemStack.isSameItemSameComponents(held, taken)) {
                    held.setCount(held.getCount() + taken.getCount());
                    items.set(index, new ItemStackTemplate(held));
                    return taken.getCount();
                }
            }
            items.add(new ItemStackTemplate(taken));
            return taken.getCount();
        }

        private int getMaxAmountToAdd(ItemStack stack) {
            Fraction maxWeight = MixinDispatch.readField(Mutable.class, "getMaxAmountToAdd",
                    "Lorg/apache/commons/lang3/math/Fraction;ONE:Lorg/apache/commons/lang3/math/Fraction;", Fraction.ONE);
            Fraction room = maxWeight.subtract(toImmutable().weight);
            return Math.max(room.divideBy(weightOf(stack)).intValue(), 0);
        }

        public BundleContents toImmutable() {
            return new BundleContents(List.copyOf(items));
        }
    }
}
