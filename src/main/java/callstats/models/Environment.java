/*
 * Two deployment environments, each carrying a lowercase string from getValue; getEntries returns
 * a list of the constants built once from values() when the enum initializes.
 */
package callstats.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum Environment {
    STAGING("staging"),
    PRODUCTION("production");

    private static final EnumEntries<Environment> entries = EnumEntriesKt.enumEntries(values());
    @NonNull
    private final String value;

    Environment(String value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<Environment> getEntries() {
        return entries;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }
}
