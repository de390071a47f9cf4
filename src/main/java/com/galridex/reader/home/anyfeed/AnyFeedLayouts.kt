/*
 * Builds the shared pieces of a feed section: vertical margins for a section container, its
 * optional title row with icon, and a "View all" link that starts a given Intent.
 */
package com.galridex.reader.home.anyfeed

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.TitleLayoutBinding
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.GenUtil

object AnyFeedLayouts {
    /**
     * Width fills the parent and height wraps content; margins are converted from dp, with a null
     * top falling back to 24 and a null bottom to 0, so (null, null) gives 24dp above and nothing
     * below.
     */
    fun createLayoutParams(
        context: Context,
        topPadding: Int?,
        bottomPadding: Int?
    ): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            0,
            GenUtil.dpToPx(context, topPadding?.toFloat() ?: 24f)
                .toInt(),
            0,
            GenUtil.dpToPx(
                context,
                bottomPadding?.toFloat() ?: 0f
            )
                .toInt()
        )
        return layoutParams
    }

    /**
     * titleIcon is a drawable resource id; a null title hides only the text and returns early,
     * leaving the icon's visibility as it was.
     */
    fun bindTitle(context: Context, title: String?, titleIcon: Int?, titleLayout: TitleLayoutBinding) {
        if (title == null) {
            titleLayout.titleText.visibility = View.GONE
            return
        }

        titleLayout.titleText.text = title
        if (titleIcon == null) {
            titleLayout.titleIcon.visibility = View.GONE
        } else {
            titleLayout.titleIcon.setImageDrawable(ContextCompat.getDrawable(context, titleIcon))
            titleLayout.titleIcon.visibility = View.VISIBLE
        }
        titleLayout.titleText.visibility = View.VISIBLE
    }

    /** Shows a section's "View all" link, which opens [page]. */
    fun bindViewAll(activity: BaseActivity, link: TextView, page: Intent) {
        link.text = activity.mApp.getLocalizedString(R.string.view_all, "view_all")
        link.visibility = View.VISIBLE
        link.setOnClickListener { activity.startActivity(page) }
    }
}
