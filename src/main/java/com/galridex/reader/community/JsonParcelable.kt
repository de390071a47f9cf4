package com.galridex.reader.community

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcelable for the community's Gson models: a model travels in a Bundle or Intent as its JSON
 * text, so it arrives with the same fields it would have when read from the server.
 */
abstract class JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

/** The CREATOR of a [JsonParcelable] model of class [type]. */
class JsonCreator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
