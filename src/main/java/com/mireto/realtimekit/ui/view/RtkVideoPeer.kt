/*
 * A layout that inflates the video-peer layout into itself and forwards participant binding to a
 * PeerVideoViewHolder built from that layout. setParticipant binds with the name hidden unless
 * showName is true. Removing any child view from this layout unbinds.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.ui.UiResources

class RtkVideoPeer : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = View.inflate(
            getContext(),
            UiResources.LayoutRes.view_video_peer,
            this,
        )
        views = PeerVideoViewHolder(view)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        val view = View.inflate(
            getContext(),
            UiResources.LayoutRes.view_video_peer,
            this,
        )
        views = PeerVideoViewHolder(view)
    }

    private val views: PeerVideoViewHolder

    fun setParticipant(
        participant: RtkMeetingParticipant,
        showName: Boolean = false,
    ) {
        views.bindParticipant(participant, showName)
    }

    /**
     * Runs on every child removal, not only when this view leaves the screen, so removing any one
     * child unbinds the holder.
     */
    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        views.unbind()
    }
}
