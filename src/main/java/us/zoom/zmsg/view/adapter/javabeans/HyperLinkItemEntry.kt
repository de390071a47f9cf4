/*
 * Holds the data for one hyperlink list item: title, description, optional icon, ids, label/value
 * fields, a delete-icon flag, an optional link and an optional listener. Unless a caller sets it,
 * type defaults to AppComposeCard.
 */
package us.zoom.zmsg.view.adapter.javabeans

import android.graphics.Bitmap
import us.zoom.proguard.BaseItemEntry
import us.zoom.proguard.HyperLinkListener

data class HyperLinkItemEntry(
    val payload: String?,
    val title: String,
    val des: String,
    val zoomappId: String,
    val previewId: String,
    val channelId: String,
    val icon: Bitmap?,
    val fields: List<Field>,
    val isShowDelImg: Boolean = false,
    val type: Type = Type.AppComposeCard,
    val link: String? = null,
    val listener: HyperLinkListener? = null
) : BaseItemEntry() {

    data class Field(val field: String, val value: String) {
        /**
         * Prints under a name that marks it as a nested field of HyperLinkItemEntry.
         */
        override fun toString(): String {
            return "HyperLinkItemEntryField(field=$field, value=$value)"
        }
    }

    enum class Type {
        LinkUnfurling, AppComposeCard
    }

    override fun getItemClass(): Class<*> {
        return HyperLinkItemEntry::class.java
    }
}
