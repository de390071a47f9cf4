/*
 * Inflates zm_comm_msg_list once and looks up its header and empty-view stubs, refresh layout and
 * list, so callers use these fields instead of calling findViewById again.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import us.zoom.videomeetings.R

/** View binding of zm_comm_msg_list: the message list screen with its header and empty-view stubs. */
class CommMsgListBinding private constructor(
    private val rootView: LinearLayout,
    val cmlVsHeader: ViewStub,
    val cmlVsEmpty: ViewStub,
    val cmlSwipeRefreshLayout: SwipeRefreshLayout,
    val cmlListView: RecyclerView
) : ViewBinding {
    /**
     * The inflated LinearLayout, the same view inflate returned.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommMsgListBinding {
            // The layout's root view must be a LinearLayout, or this cast throws
            // ClassCastException.
            val root = inflater.inflate(R.layout.zm_comm_msg_list, parent, attachToParent) as LinearLayout
            return CommMsgListBinding(
                root, root.findViewById(R.id.cml_vs_header), root.findViewById(R.id.cml_vs_empty),
                root.findViewById(R.id.cml_swipe_refresh_layout), root.findViewById(R.id.cml_list_view)
            )
        }
    }
}
