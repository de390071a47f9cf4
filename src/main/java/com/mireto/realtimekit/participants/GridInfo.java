package com.mireto.realtimekit.participants;

import java.util.HashMap;
import java.util.Map;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Immutable paging state for the participant grid; equality, hash and toMap cover all four fields.
 */
public final class GridInfo {

    private final int pageCount;
    private final int currentPageNumber;
    private final boolean nextPagePossible;
    private final boolean previousPagePossible;

    /**
     * No checks here: the page number is not compared with pageCount, and the two flags are stored
     * as given, not derived.
     */
    public GridInfo(
            final int pageCount,
            final int currentPageNumber,
            final boolean nextPagePossible,
            final boolean previousPagePossible) {
        this.pageCount = pageCount;
        this.currentPageNumber = currentPageNumber;
        this.nextPagePossible = nextPagePossible;
        this.previousPagePossible = previousPagePossible;
    }

    /**
     * Default-argument copy: mask bits 1, 2, 4 and 8 select pageCount, currentPageNumber,
     * nextPagePossible and previousPagePossible; a set bit takes that field from param. For
     * example, mask 5 keeps pageCount and nextPagePossible from param and uses the passed page
     * number and previous flag.
     */
    public static GridInfo copyWithDefaults(
            GridInfo param,
            int pageCount,
            int currentPageNumber,
            boolean nextPagePossible,
            boolean previousPagePossible,
            int mask,
            Object object) {
        if ((mask & 1) != 0) {
            pageCount = param.pageCount;
        }

        if ((mask & 2) != 0) {
            currentPageNumber = param.currentPageNumber;
        }

        if ((mask & 4) != 0) {
            nextPagePossible = param.nextPagePossible;
        }

        if ((mask & 8) != 0) {
            previousPagePossible = param.previousPagePossible;
        }

        // Always builds a new instance; param is left unchanged.
        return param.copy(pageCount, currentPageNumber, nextPagePossible, previousPagePossible);
    }

    @NonNull
    public final GridInfo copy(
            final int pageCount,
            final int currentPageNumber,
            final boolean nextPagePossible,
            final boolean previousPagePossible) {
        return new GridInfo(pageCount, currentPageNumber, nextPagePossible, previousPagePossible);
    }

    /**
     * Numbering follows constructor order, so component1 is pageCount even though component2 is
     * declared first.
     */
    public final int component2() {
        return currentPageNumber;
    }

    public final int component1() {
        return pageCount;
    }

    public final boolean component3() {
        return nextPagePossible;
    }

    public final boolean component4() {
        return previousPagePossible;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof GridInfo)) {
            return false;
        }

        final GridInfo that = (GridInfo) other;

        if (pageCount != that.pageCount) {
            return false;
        }

        if (currentPageNumber != that.currentPageNumber) {
            return false;
        }

        if (nextPagePossible != that.nextPagePossible) {
            return false;
        }

        return previousPagePossible == that.previousPagePossible;
    }

    /**
     * The keys use the "is" prefix rather than the field names, and a fresh HashMap is returned
     * each call with no defined key order.
     */
    @NonNull
    public final Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageCount", pageCount);
        map.put("currentPageNumber", currentPageNumber);
        map.put("isNextPagePossible", nextPagePossible);
        map.put("isPreviousPagePossible", previousPagePossible);
        return map;
    }

    @Override
    public int hashCode() {
        // Example: GridInfo(3, 1, true, false) gives 94, then 31*94+1231 = 4145, then 31*4145+1237
        // = 129732.
        int result = pageCount;
        result = 31 * result + currentPageNumber;
        result = 31 * result + Boolean.hashCode(nextPagePossible);
        result = 31 * result + Boolean.hashCode(previousPagePossible);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "GridInfo(pageCount=" + pageCount + ", currentPageNumber=" + currentPageNumber + ", isNextPagePossible=" + nextPagePossible + ", isPreviousPagePossible=" + previousPagePossible + ')';
    }
}
