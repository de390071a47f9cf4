/*
 * Fetches a type's Parcelable creator by reflection; a null or non-Creator value becomes
 * IllegalArgumentException, while a missing field throws NoSuchFieldException from
 * getDeclaredField.
 */
package parcel

import android.os.Parcelable

/**
 * Reads the static `CREATOR` field of [T] through reflection.
 */
inline fun <reified T : Parcelable> readCreator(): android.os.Parcelable.Creator<T> {
    val field = T::class.java.getDeclaredField("CREATOR")
    @Suppress("UNCHECKED_CAST")
    val creator: android.os.Parcelable.Creator<T>? = field.get(null) as? Parcelable.Creator<T>
    return creator ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
