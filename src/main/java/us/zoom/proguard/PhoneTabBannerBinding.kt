/*
 * Binds the phone tab banner layout: inflate builds the view tree and hands its root to bind,
 * which looks up the five child views by id and keeps them beside that root.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import us.zoom.videomeetings.R

/** View binding of layout/phone_tab_banner.xml. */
class PhoneTabBannerBinding private constructor(
    private val rootView: View,
    val titleView: TextView,
    val subtitleView: TextView,
    val footerView: TextView,
    val captionView: TextView,
    val actionsLayout: LinearLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhoneTabBannerBinding {
            // Inflating unattached keeps the layout's own root as the result; with attachment the
            // inflater would return the parent instead.
            val root = inflater.inflate(R.layout.phone_tab_banner, parent, false)
            // With a null parent the root stays unattached whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each id must be present under root, since a missing view would fail the non-null
         * parameters.
         */
        @JvmStatic
        fun bind(root: View): PhoneTabBannerBinding = PhoneTabBannerBinding(
            root,
            root.findViewById(R.id.titleView),
            root.findViewById(R.id.subtitleView),
            root.findViewById(R.id.footerView),
            root.findViewById(R.id.captionView),
            root.findViewById(R.id.actionsLayout),
        )
    }
}
