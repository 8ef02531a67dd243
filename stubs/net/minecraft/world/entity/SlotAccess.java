// Stand-in for Minecraft's SlotAccess: a type only, as the stand-in slot clicks do not use it.
package net.minecraft.world.entity;

public interface SlotAccess {
}
