/*
 * Makes a testimonial Parcelable so it can travel in Intents or Bundles. Its four strings are
 * written and read in one fixed order: testimonial, name, designation, profilePicPath.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** A learner's testimonial: the text and who wrote it. */
data class Testimonial(
    var testimonial: String? = null,
    var name: String? = null,
    var designation: String? = null,
    var profilePicPath: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    /**
     * Changing the order of these writes without changing the constructor's reads the same way
     * would put values into the wrong fields when unparcelled.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(testimonial)
        parcel.writeString(name)
        parcel.writeString(designation)
        parcel.writeString(profilePicPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Testimonial> {
        override fun createFromParcel(parcel: Parcel): Testimonial = Testimonial(parcel)
        override fun newArray(size: Int): Array<Testimonial?> = arrayOfNulls(size)
    }
}
