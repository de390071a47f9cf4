/*
 * Makes a store offer banner Parcelable. The Parcel constructor reads imageUrl and then url, the
 * same order in which writeToParcel writes them.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** One store offer banner: its image and where a tap goes. */
data class StoreOffersItem(
    var imageUrl: String? = null,
    var url: String? = null
) : Parcelable {
    /**
     * Either string may come back as null, which the nullable fields allow.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoreOffersItem> {
        override fun createFromParcel(parcel: Parcel): StoreOffersItem = StoreOffersItem(parcel)
        override fun newArray(size: Int): Array<StoreOffersItem?> = arrayOfNulls(size)
    }
}
