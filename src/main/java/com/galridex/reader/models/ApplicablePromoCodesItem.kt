/*
 * Parcel round trip: the constructor reads the fields in exactly the order writeToParcel writes
 * them. The nullable discountedAmount goes through writeValue and readValue so a null survives,
 * while the other fields use primitive calls. A null code read back becomes "".
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** A promo code the order can use: its discount (percent, capped) and the resulting amount off. */
data class ApplicablePromoCodesItem(
    var code: String = "",
    var discountValue: Double = 0.0,
    var maxDiscountValue: Double = 0.0,
    var discountedAmount: Double? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeDouble(discountValue)
        parcel.writeDouble(maxDiscountValue)
        parcel.writeValue(discountedAmount)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion object is named CREATOR so the Parcelable machinery can find it and rebuild
     * items.
     */
    companion object CREATOR : Parcelable.Creator<ApplicablePromoCodesItem> {
        override fun createFromParcel(parcel: Parcel): ApplicablePromoCodesItem = ApplicablePromoCodesItem(parcel)
        override fun newArray(size: Int): Array<ApplicablePromoCodesItem?> = arrayOfNulls(size)
    }
}
