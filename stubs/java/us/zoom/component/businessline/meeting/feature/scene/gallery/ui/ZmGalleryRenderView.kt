// Stand-in for the meeting SDK's native gallery video render view: no video is decoded here; it lays out one tile
// per participant of the page with the name and the state the native core reports.
package us.zoom.component.businessline.meeting.feature.scene.gallery.ui

import android.content.Context
import android.graphics.Color
import android.widget.GridLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.component.businessline.meeting.feature.scene.speaker.ui.renderText
import us.zoom.proguard.GalleryItem

class ZmGalleryRenderView(context: Context) : GridLayout(context) {
    private var onPageCountChanged: ((Int) -> Unit)? = null

    fun init(context: Context, type: VideoRenderer.Type, transparent: Boolean, overlay: Boolean) {
        columnCount = 2
        setBackgroundColor(Color.BLACK)
    }

    fun bindLifecycle(owner: LifecycleOwner) {}

    fun bindStreams(pageIndex: Int, streams: List<GalleryItem>, onPageCountChanged: (Int) -> Unit) {
        this.onPageCountChanged = onPageCountChanged
        updateStreams(pageIndex, streams)
    }

    /** Shows page [pageIndex] of [streams], [PAGE_SIZE] tiles to a page. */
    fun updateStreams(pageIndex: Int, streams: List<GalleryItem>) {
        removeAllViews()
        streams.drop(pageIndex * PAGE_SIZE).take(PAGE_SIZE).forEach { item ->
            addView(TextView(context).apply {
                text = renderText(item)
                setTextColor(Color.WHITE)
            })
        }
        onPageCountChanged?.invoke((streams.size + PAGE_SIZE - 1) / PAGE_SIZE)
    }

    companion object {
        const val PAGE_SIZE = 4
    }
}
