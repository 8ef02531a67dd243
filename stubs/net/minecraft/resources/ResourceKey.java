// Stand-in for Minecraft's ResourceKey: a named key for a registry or a creative tab.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
