/*
 * Lets a promo-code model travel as a Parcelable. writeToParcel writes the best code and then the
 * typed list, and the Parcel constructor reads them back in that same order.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** The promo codes an order can use, and the best of them. */
data class PromoCodeModel(
    var bestPromoCode: String = "",
    var applicablePromoCodes: List<ApplicablePromoCodesItem>? = null
) : Parcelable {
    /**
     * A null string read back becomes "", which keeps bestPromoCode non-null as its type requires.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(ApplicablePromoCodesItem.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bestPromoCode)
        parcel.writeTypedList(applicablePromoCodes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromoCodeModel> {
        override fun createFromParcel(parcel: Parcel): PromoCodeModel = PromoCodeModel(parcel)
        override fun newArray(size: Int): Array<PromoCodeModel?> = arrayOfNulls(size)
    }
}
