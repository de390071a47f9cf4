package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** One library filter (a category level) with its values; id names the category it filters on. */
data class VerticalFilter(
    var title: String? = null,
    var key: String? = null,
    var values: ArrayList<String>? = null,
    var id: VerticalFilterId? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()?.let { VerticalFilterId(it) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeStringList(values)
        parcel.writeString(id?.galridexResourceGalridexFilter1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VerticalFilter> {
        override fun createFromParcel(parcel: Parcel): VerticalFilter = VerticalFilter(parcel)
        override fun newArray(size: Int): Array<VerticalFilter?> = arrayOfNulls(size)
    }
}

/** The category a filter belongs to ("galridex:resource.galridex:filter1" in the store JSON). */
data class VerticalFilterId(
    @com.google.gson.annotations.SerializedName("galridex:resource.galridex:filter1")
    var galridexResourceGalridexFilter1: String? = null
)
