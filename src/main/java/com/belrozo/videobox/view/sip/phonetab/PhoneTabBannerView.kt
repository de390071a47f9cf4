/*
 * A banner frame fills its inflated binding from a PhoneTabBean: a title, optional lines that hide
 * when null, and a row of clickable text or icon actions rebuilt on every bind. bindBanner
 * measures the title against the parent's inner width and caps its height at 100 dp, so longer
 * text scrolls inside it. Separately, onMeasure caps the whole banner at a dimension resource.
 * Calling bindBanner again replaces the earlier actions rather than adding to them.
 */
package com.belrozo.videobox.view.sip.phonetab

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.JvmOverloads
import kotlin.math.min
import us.zoom.proguard.BannerIconItem
import us.zoom.proguard.BannerTextItem
import us.zoom.proguard.DimensionUtils
import us.zoom.proguard.PhoneTabBannerBinding
import us.zoom.proguard.PhoneTabBean
import us.zoom.videomeetings.R

class PhoneTabBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "PhoneTabBannerView"
    }

    /**
     * The binding is inflated with attachToParent true, so its views are children of this frame
     * from construction on.
     */
    private val binding = PhoneTabBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindBanner(bean: PhoneTabBean) {
        with(binding) {
            // 绑定数据到视图
            titleView.text = bean.title
            // The title's height is capped below, and a scrolling movement method lets text past
            // the cap be scrolled rather than cut off.
            titleView.movementMethod = ScrollingMovementMethod()

            // Only null hides a line; an empty string keeps the view visible but blank. The same
            // rule holds for footer and caption.
            subtitleView.visibility = if (bean.subtitle == null) GONE else VISIBLE
            subtitleView.text = bean.subtitle ?: ""

            footerView.visibility = if (bean.footer == null) GONE else VISIBLE
            footerView.text = bean.footer ?: ""

            captionView.visibility = if (bean.caption == null) GONE else VISIBLE
            captionView.text = bean.caption ?: ""

            // 测量文本框宽度和高度
            var viewWidth =  titleView.width

            // When attached to a ViewGroup, the parent's measured width minus its horizontal
            // padding replaces the title's own width. Before the first layout pass both can be
            // zero, which measures the title at zero width.
            val parent: ViewParent? = this@PhoneTabBannerView.parent
            if (parent is ViewGroup) {
                val parentPadding: Int = parent.paddingLeft + parent.paddingRight
                viewWidth = parent.measuredWidth - parentPadding
            }
            val viewHeight = 0

            val widthMeasureSpec: Int =
                MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY)
            // UNSPECIFIED lets the title report its full text height; the size of 0 is ignored
            // under this mode.
            val heightMeasureSpec: Int = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.UNSPECIFIED)

            titleView.measure(widthMeasureSpec, heightMeasureSpec)

            // Example: a measured height of 300 px with 100 dp converting to 200 px gives a height
            // of 200 px; a 150 px title keeps 150 px.
            titleView.layoutParams.height =  min(titleView.measuredHeight,
                DimensionUtils.dpToPx(context, 100f))
            // 清空并重新填充布局
            actionsLayout.removeAllViews()
            // Items that are neither text nor icon items match no branch and add nothing to the
            // row.
            bean.items.forEach { item ->
                when (item) {
                    is BannerTextItem -> {
                        val textView = TextView(context).apply {
                            text = item.text
                            textSize = 14f

                            contentDescription = resources.getString(R.string.zm_accessibility_button_99142, item.text)
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // The 36 left margin is in raw pixels, not dp, so the gap changes
                                // with screen density.
                                setMargins(36, 0, 0, 0)
                            }
                            setTextColor(resources.getColor(R.color.zm_v1_blue_B400))
                            setOnClickListener(item.onClickListener)
                        }
                        actionsLayout.addView(textView)
                    }

                    is BannerIconItem -> {
                        val imageView = ImageView(context).apply {
                            setImageResource(item.iconRes)
                            contentDescription = item.contentDescription
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(36, 0, 0, 0)
                            }
                            setOnClickListener(item.onClickListener)
                        }
                        actionsLayout.addView(imageView)
                    }
                }
            }

            requestLayout() // 触发重新布局

        }

    }


    /**
     * The incoming mode is kept and only its size is lowered. For example, AT_MOST 800 with a
     * maximum of 400 becomes AT_MOST 400. Under UNSPECIFIED, FrameLayout does not limit its height
     * to the size, so the cap only applies under EXACTLY or AT_MOST.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val maxHeight = resources.getDimensionPixelSize(R.dimen.zm_sip_phone_tab_banner_max_height)
        // 设置最大高度
        val max = min(hSpecSize, maxHeight)
        val hMeasureSpec = MeasureSpec.makeMeasureSpec(max, hSpecMode)
        super.onMeasure(widthMeasureSpec, hMeasureSpec)
    }
}
