/*
 * Stand-in for the PersistentSearch library (com.quinny898.library.persistentsearch, JitPack only,
 * not on Maven Central): its SearchResult row, a suggestion's title and icon, plus the id that the
 * app's search suggestions carry.
 */
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public class SearchResult {
    public String title;
    public Drawable icon;
    public String id;

    public SearchResult(String title) {
        this(title, null, null);
    }

    public SearchResult(String title, Drawable icon) {
        this(title, icon, null);
    }

    public SearchResult(String title, Drawable icon, String id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    @Override
    public String toString() {
        return title;
    }
}
