// Stand-in for Minecraft's DataComponents: the bundle contents component.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;

public final class DataComponents {
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = DataComponentType.<BundleContents>builder().build();
}
