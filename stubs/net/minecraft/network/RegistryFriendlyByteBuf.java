// Stand-in for Minecraft's RegistryFriendlyByteBuf: a type only, as network sync is not stood in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
