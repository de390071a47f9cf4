// Stand-in for the meeting SDK's native video render views (speaker and stripe): no video is decoded here; each
// tile shows the participant's name and the audio/video/hand/reaction state the native core reports.
package us.zoom.component.businessline.meeting.feature.scene.speaker.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.proguard.GalleryItem

/** What a tile shows for [item]. */
fun renderText(item: GalleryItem): String = buildString {
    append(item.name)
    append(if (item.videoOn) " [video]" else " [no video]")
    append(if (item.audioOn) " [audio]" else " [muted]")
    if (item.handRaised) append(" [hand]")
    item.reaction?.let { append(" [").append(it).append("]") }
}

open class ZmSpeakerRenderView(context: Context) : TextView(context) {
    var currentStreamID: GalleryItem? = null
        private set
    var type: VideoRenderer.Type? = null
        private set
    private var running = false

    fun init(context: Context, type: VideoRenderer.Type, transparent: Boolean, overlay: Boolean) {
        this.type = type
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        gravity = Gravity.CENTER
    }

    fun setRoundRadius(radius: Float) {}

    fun bindLifecycle(owner: LifecycleOwner) {}

    fun setStreamItem(item: GalleryItem) {
        currentStreamID = item
        running = true
        text = renderText(item)
    }

    fun stopRunning(clear: Boolean) {
        running = false
        if (clear) text = ""
    }
}

/** The stripe of participant tiles above the speaker, [PAGE_SIZE] to a page. */
class ZmStripeRenderView(context: Context) : LinearLayout(context) {
    private var onPageCountChanged: ((Int) -> Unit)? = null

    fun init(context: Context, type: VideoRenderer.Type, transparent: Boolean, overlay: Boolean) {
        orientation = HORIZONTAL
    }

    fun bindLifecycle(owner: LifecycleOwner) {}

    fun setStripeData(pageIndex: Int, streams: List<GalleryItem>, onPageCountChanged: (Int) -> Unit) {
        this.onPageCountChanged = onPageCountChanged
        updateStreams(pageIndex, streams)
    }

    fun updateStreams(pageIndex: Int, streams: List<GalleryItem>) {
        removeAllViews()
        streams.drop(pageIndex * PAGE_SIZE).take(PAGE_SIZE).forEach { item ->
            addView(TextView(context).apply {
                text = renderText(item)
                setTextColor(Color.WHITE)
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        onPageCountChanged?.invoke((streams.size + PAGE_SIZE - 1) / PAGE_SIZE)
    }

    companion object {
        const val PAGE_SIZE = 4
    }
}
