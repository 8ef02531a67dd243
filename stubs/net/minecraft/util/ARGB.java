// Stand-in for Minecraft's ARGB: packs float channels into an int colour.
package net.minecraft.util;

public final class ARGB {
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        return (int) (value * 255.0F);
    }
}
