package com.galridex.reader.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.UserProfileUtils
import org.json.JSONArray

/**
 * The store's banner slider: one page per banner of the organisation, its image drawn at
 * [heightRatio] of the page width; a banner with a link opens it.
 */
class BannerPagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
    private val heightRatio: Float
) : PagerAdapter() {

    private val banners: JSONArray = UserProfileUtils.getBannerArray(SessionUtility.getInstance(context)) ?: JSONArray()

    override fun getCount(): Int = banners.length()

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = banners.optJSONObject(position)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val width = container.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * heightRatio).toInt())
        val url = banner?.optString("image", banner.optString("imageUrl")).orEmpty()
        if (url.isNotEmpty()) Glide.with(context).load(url).into(image)
        val link = banner?.optString("link", banner.optString("url")).orEmpty()
        if (link.isNotEmpty()) {
            image.setOnClickListener {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
