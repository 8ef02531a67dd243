package com.dravitix.util;

import org.apache.commons.lang3.math.Fraction;

/**
 * Holds, per thread, the maximum weight of the bundle currently being modified.
 * Set around bundle content mutations and reset to 1 (vanilla) afterwards.
 */
public final class BundleCapacityContext {
    /**
     * Thread-local, so each thread sees only the limit it pushed itself.
     */
    private static final ThreadLocal<Fraction> MAX_WEIGHT = ThreadLocal.withInitial(() -> Fraction.ONE);

    private BundleCapacityContext() {
    }

    public static void push(Fraction maxWeight) {
        MAX_WEIGHT.set(maxWeight);
    }

    /**
     * This resets to 1 rather than to the prior value, so push/pop pairs must not nest.
     */
    public static void pop() {
        MAX_WEIGHT.set(Fraction.ONE);
    }

    /** @return the active bundle's max weight, or 1 (vanilla) when no context is set. */
    public static Fraction currentMaxWeight() {
        return MAX_WEIGHT.get();
    }
}
