// Stand-in for Minecraft's TagKey: a tag with its bound values.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(Set<T> values) {
}
