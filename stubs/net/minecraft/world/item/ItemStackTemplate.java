// Stand-in for Minecraft's ItemStackTemplate: a stack kept unchanged, as bundle contents hold it.
package net.minecraft.world.item;

public final class ItemStackTemplate {
    private final ItemStack stack;

    public ItemStackTemplate(ItemStack stack) {
        this.stack = stack.copy();
    }

    public ItemStack create() {
        return stack.copy();
    }
}
