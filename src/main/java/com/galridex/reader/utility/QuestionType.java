/*
 * Lists three question kinds, each holding a label string equal to its constant's name, readable
 * through getLabel.
 */
package com.galridex.reader.utility;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuestionType {
    MULTIPLE_CORRECT("MULTIPLE_CORRECT"),
    SINGLE_CORRECT("SINGLE_CORRECT"),
    BINARY_CHOICE("BINARY_CHOICE");

    /**
     * Built once from values(), so getEntries returns one shared immutable list instead of a new
     * array per call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @androidx.annotation.NonNull
    private final String label;

    @androidx.annotation.NonNull
    public static EnumEntries<QuestionType> getEntries() {
        return ENTRIES;
    }

    private QuestionType(String str) {
        this.label = str;
    }

    @androidx.annotation.NonNull
    public final String getLabel() {
        return this.label;
    }
}
