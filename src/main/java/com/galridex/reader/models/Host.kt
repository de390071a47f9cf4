/*
 * The four strings are written and read in the same order, so changing one side without the other
 * shifts every field. Null fields survive the round trip, and CREATOR rebuilds a Host or an array
 * of them.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** A live session's host: name, role, bio and picture. */
data class Host(
    var name: String? = null,
    var designation: String? = null,
    var bio: String? = null,
    var profilePicPath: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(designation)
        parcel.writeString(bio)
        parcel.writeString(profilePicPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Host> {
        override fun createFromParcel(parcel: Parcel): Host = Host(parcel)
        override fun newArray(size: Int): Array<Host?> = arrayOfNulls(size)
    }
}
