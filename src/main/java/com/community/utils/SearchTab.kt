package com.community.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a selected tab can be passed in Intents and Bundles.
 */
@Parcelize
internal enum class SearchTab : Parcelable {
    SEARCH,
    MENTIONS,
    BOOKMARKS
}
