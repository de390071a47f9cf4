/*
 * Immutable int wrapper marked as a value class, whose instance methods forward to static helpers
 * that take the raw int, so equality, hashing and text depend on the int alone.
 */
package app.imaging;

import inline.ValueClass;

import annotations.NonNull;

/**
 * Inline value class wrapping an int.
 */
@ValueClass
public final class IndexValue {

    private final int value;

    private IndexValue(int value) {
        this.value = value;
    }

    public static final IndexValue of(int value) {
        return new IndexValue(value);
    }

    public static int unwrap(int value) {
        return value;
    }

    /**
     * Only another IndexValue with the same int counts as equal, so an IntValue or boxed Integer
     * holding that number gives false.
     */
    public static boolean valueEquals(int value, Object o) {
        if (!(o instanceof IndexValue)) {
            return false;
        }
        return value == ((IndexValue) o).getValue();
    }

    public static final boolean areEqual(int value, int other) {
        return value == other;
    }

    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }

    @NonNull
    public static String toText(int value) {
        return String.valueOf(value);
    }

    /**
     * Returns the same field as getValue.
     */
    public final int getRaw() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return IndexValue.valueEquals(this.value, o);
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return IndexValue.hashOf(this.value);
    }

    @Override
    @NonNull
    public String toString() {
        return IndexValue.toText(this.value);
    }
}
