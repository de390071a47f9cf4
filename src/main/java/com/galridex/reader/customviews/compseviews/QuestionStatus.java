/*
 * Declares five status constants and caches them once, in declaration order, as an EnumEntries
 * list that getEntries returns as the same object each time.
 */
package com.galridex.reader.customviews.compseviews;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.NonNull;

public enum QuestionStatus {
    ANSWERED_QUESTION,
    NOT_ANSWERED_QUESTION,
    NOT_VISITED_QUESTION,
    MARKED_FOR_REVIEW_QUESTION,
    ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION;

    private static final EnumEntries<QuestionStatus> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<QuestionStatus> getEntries() {
        return entries;
    }
}
