/*
 * Lists the tabs a search screen can show and makes them Parcelable by writing each constant's
 * name and reading it back with valueOf.
 */
package com.community.utils

import android.os.Parcel
import android.os.Parcelable

enum class SearchTab : Parcelable {
    SEARCH,
    MENTIONS,
    BOOKMARKS;

    // What @Parcelize writes for an enum: the constant's name.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTab> {
            // A null or unrecognised name throws, so the string must come from writeToParcel.
            override fun createFromParcel(source: Parcel): SearchTab = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<SearchTab?> = arrayOfNulls(size)
        }
    }
}
