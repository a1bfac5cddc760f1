/*
 * Null-tolerant equality, hashing and string helpers. deepEquals picks its comparison by the
 * runtime array type: pairs of Object arrays are compared recursively, pairs of primitive arrays
 * of the same type element by element, and anything else falls back to the first argument's
 * equals.
 */
package com.callefen.sdk.aos.ble.internal.utils;

import java.util.Arrays;

/**
 * Methods for working with objects.
 */
public class Objects {
    /**
     * Determines if deeply two objects are equal.
     */
    public static boolean deepEquals(Object a, Object b) {
        // When either argument is null, a == b is true only if both are null.
        if ((a == null) || (b == null)) {
            return a == b;

        } else if (a instanceof Object[] && b instanceof Object[]) {
            // Nested arrays are compared by content at every level.
            return Arrays.deepEquals((Object[]) a, (Object[]) b);

        } else if (a instanceof boolean[] && b instanceof boolean[]) {
            return Arrays.equals((boolean[]) a, (boolean[]) b);

        } else if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);

        } else if (a instanceof char[] && b instanceof char[]) {
            return Arrays.equals((char[]) a, (char[]) b);

        } else if (a instanceof double[] && b instanceof double[]) {
            return Arrays.equals((double[]) a, (double[]) b);

        } else if (a instanceof float[] && b instanceof float[]) {
            return Arrays.equals((float[]) a, (float[]) b);

        } else if (a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[]) a, (int[]) b);

        } else if (a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[]) a, (long[]) b);

        } else if (a instanceof short[] && b instanceof short[]) {
            return Arrays.equals((short[]) a, (short[]) b);
        }

        // Arrays of different types, such as int[] against long[], reach here, and an array's
        // equals compares identity, so the result is false unless both are the same instance.
        return a.equals(b);
    }

    /**
     * Determines if two objects are equal.
     */
    public static boolean equals(Object a, Object b) {
        return (a == null) ? b == null : a.equals(b);
    }

    /**
     * Generates a hash code for multiple values.
     */
    public static int hash(Object... values) {
        // Each value's hash is combined in argument order, so swapping two values usually changes
        // the result.
        return Arrays.hashCode(values);
    }

    /**
     * Returns a string representation of the object.
     */
    public static String toString(Object o) {
        // Null yields the text "null" instead of throwing.
        return o == null ? "null" : o.toString();
    }
}
