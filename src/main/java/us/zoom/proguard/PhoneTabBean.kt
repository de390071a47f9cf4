package us.zoom.proguard

import android.view.View

/** What the phone tab banner shows: title, optional subtitle, footer and caption, and its action items. */
data class PhoneTabBean(
    val title: CharSequence,
    val subtitle: CharSequence? = null,
    val footer: CharSequence? = null,
    val caption: CharSequence? = null,
    val items: List<BannerItem> = emptyList(),
)

/** An action of the phone tab banner. */
sealed class BannerItem {
    abstract val onClickListener: View.OnClickListener?
}

/** A text action. */
data class BannerTextItem(val text: String, override val onClickListener: View.OnClickListener? = null) : BannerItem()

/** An icon action. */
data class BannerIconItem(
    val iconRes: Int,
    val contentDescription: CharSequence?,
    override val onClickListener: View.OnClickListener? = null,
) : BannerItem()
