// Stand-in for Minecraft's Mth: a fraction times a factor, rounded down.
package net.minecraft.util;

import org.apache.commons.lang3.math.Fraction;

public final class Mth {
    public static int mulAndTruncate(Fraction fraction, int factor) {
        return (int) ((long) fraction.getNumerator() * factor / fraction.getDenominator());
    }
}
