/*
 * The code and the discount are written and read in the same order. A null code stays null through
 * readString, and CREATOR rebuilds an instance from the parcel.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** A promo code applied to the order and the discount it gave. */
data class AppliedPromoCode(
    var code: String? = null,
    var discount: Double = 0.0
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeDouble(discount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppliedPromoCode> {
        override fun createFromParcel(parcel: Parcel): AppliedPromoCode = AppliedPromoCode(parcel)
        override fun newArray(size: Int): Array<AppliedPromoCode?> = arrayOfNulls(size)
    }
}
