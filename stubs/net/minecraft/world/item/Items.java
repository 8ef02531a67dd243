// Stand-in for Minecraft's Items: the bundle and the plain items the tests use.
package net.minecraft.world.item;

public final class Items {
    public static final Item BUNDLE = new BundleItem(new Item.Properties().stacksTo(1));
    public static final Item STONE = new Item(new Item.Properties());
    public static final Item DIRT = new Item(new Item.Properties());
}
