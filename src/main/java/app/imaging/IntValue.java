/*
 * Immutable int wrapper marked as a value class, whose instance methods delegate to static helpers
 * taking the raw int, so two instances are equal exactly when their ints match.
 */
package app.imaging;

import inline.ValueClass;

import annotations.NonNull;

/**
 * Inline value class wrapping an int.
 */
@ValueClass
public final class IntValue {

    private final int value;

    private IntValue(int value) {
        this.value = value;
    }

    public static final IntValue of(int value) {
        return new IntValue(value);
    }

    public static int unwrap(int value) {
        return value;
    }

    /**
     * Rejects anything that is not an IntValue, so an IndexValue holding the same number is still
     * unequal.
     */
    public static boolean valueEquals(int value, Object o) {
        if (!(o instanceof IntValue)) {
            return false;
        }
        return value == ((IntValue) o).getValue();
    }

    public static final boolean areEqual(int value, int other) {
        return value == other;
    }

    /**
     * Integer.hashCode returns the int itself, so 7 hashes to 7.
     */
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }

    /**
     * Plain int product with no overflow check, so 65536 * 65536 wraps to 0.
     */
    public static final int multiply(int value, int other) {
        return value * other;
    }

    @NonNull
    public static String toText(int value) {
        return String.valueOf(value);
    }

    public final int getRaw() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return IntValue.valueEquals(this.value, o);
    }

    @Override
    public int hashCode() {
        return IntValue.hashOf(this.value);
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    @NonNull
    public String toString() {
        return IntValue.toText(this.value);
    }
}
