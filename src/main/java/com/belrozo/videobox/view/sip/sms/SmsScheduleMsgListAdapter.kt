/*
 * A RecyclerView adapter shows scheduled SMS messages, drawing rows from an AsyncListDiffer's
 * current list. submitList hands the differ a copy, which it compares by id and by displayed
 * fields off the main thread before notifying the adapter. Each ViewHolder formats the receiver's
 * and the local schedule time, the message text, the image count and the error state, and routes
 * clicks to the listener. The listener should be set before rows are created, because each holder
 * keeps the listener it was built with; a later setListener does not reach existing holders.
 */
package com.belrozo.videobox.view.sip.sms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.view.AvatarView
import java.util.Calendar
import java.util.TimeZone
import us.zoom.proguard.ScheduleMsgFormatter
import us.zoom.proguard.StringUtil
import us.zoom.videomeetings.R
import us.zoom.zimmsg.emoji.ZmIMEmojiTextView

class SmsScheduleMsgListAdapter(private val context: Context?) :
    RecyclerView.Adapter<SmsScheduleMsgListAdapter.ViewHolder>() {

    private var items: List<SmsScheduleMessageItem> = arrayListOf()
    private var mode: Mode = Mode.Normal
    private var listener: ItemActionListener? = null

    private val diffCallback = ItemDiffCallback()
    /**
     * The differ owns the displayed list; getItemCount and onBindViewHolder both read its
     * currentList.
     */
    private var differ = AsyncListDiffer(this, diffCallback)



    fun submitList(newItems: List<SmsScheduleMessageItem>?) {
        // A fresh copy is passed because AsyncListDiffer ignores a list instance it already holds,
        // so resubmitting the caller's mutated list would not redraw. Null clears all rows.
        differ.submitList(newItems?.toMutableList())
    }

    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.zm_pbx_sms_schedule_msg_list_item, parent, false)
        return ViewHolder(view, listener)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull skips binding when the position is past the current list, as can happen
        // briefly while a diff result is applied.
        val item = differ.currentList.getOrNull(position) ?: return
        holder.bind(item)
    }

    private fun bindItem(holder: ViewHolder, item: SmsScheduleMessageItem) {

    }

    override fun getItemCount():  Int {
        return differ.currentList.size
    }


    enum class Mode {
        Normal, Edit
    }

    enum class SmsDraftScheduleAdapterType {
        Draft, Schedule
    }

    interface ItemActionListener {
        fun onItemClick(item: SmsScheduleMessageItem?)
        fun onItemLongClick(item: SmsScheduleMessageItem?): Boolean
        fun onPositionChanged(fromPosition: Int, toPosition: Int)
    }

    /**
     * Every view lookup is nullable and used with safe calls, so a layout lacking an id leaves
     * that part blank instead of throwing.
     */
    class ViewHolder(view: View, val listener: ItemActionListener?) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<ConstraintLayout?>(R.id.layout)
        val avatarView = view.findViewById<AvatarView?>(R.id.avatarView)
        val titleView = view.findViewById<TextView?>(R.id.tv_title)
        val briefView = view.findViewById<TextView?>(R.id.tv_brief)
        val yourTimeView = view.findViewById<TextView?>(R.id.tv_your_time)
        val extraInfoView = view.findViewById<ZmIMEmojiTextView?>(R.id.tv_extra_info)
        val imageLayout = view.findViewById<LinearLayout?>(R.id.layout_image)
        val imageCountView = view.findViewById<TextView?>(R.id.tv_image)
        val errorView = view.findViewById<TextView?>(R.id.tv_error_info)
        val showDialogButton = view.findViewById<ImageButton?>(R.id.showDialog)


        fun bind(item: SmsScheduleMessageItem?) {
            if (item == null) {
                return
            }
            ScheduleMsgFormatter.bindAvatar(avatarView, null, item)
            titleView?.text = item.title
            val context = itemView.context
            briefView?.run {
                // The receiver's time converts the schedule instant into the item's time zone
                // before formatting, then wraps it in the receiver-time string. If the context is
                // null, the text becomes empty and the row hides.
                text = context?.let {
                    ScheduleMsgFormatter.formatScheduleDate(
                        it, ScheduleMsgFormatter.convertTimeZone(
                            item.timeZoneId!!,
                            item.scheduledTimeMillis
                        ), false, false, true
                    )
                }?.let {
                    context.getString(
                        R.string.zm_sip_sms_schedule_msg_list_item_receiver_time_647297,
                        it
                    )
                } ?: ""

                visibility = if (text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            }
            yourTimeView?.run {
                // The local time formats scheduledTimeMillis directly, with no time-zone
                // conversion, and shares the hide-when-empty rule of the receiver line.
                text = context?.let {
                    val calendar = Calendar.getInstance().apply {
                        timeZone = TimeZone.getDefault()
                        timeInMillis = item.scheduledTimeMillis
                    }
                    ScheduleMsgFormatter.formatScheduleDate(
                        it, item.scheduledTimeMillis, false, true, true
                    )
                }?.let {
                    context.getString(
                        R.string.zm_sip_sms_schedule_msg_list_item_your_time_647297,
                        it
                    )
                } ?: ""

                visibility = if (text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            extraInfoView?.text = item.extraInfo?.let { StringUtil.trimmed(it) } ?: ""
            // With no images, the text gets two lines and the image row hides. With three images,
            // it gets one line and the plural string for 3. With exactly one image, a fixed
            // singular string is used instead of the plural resource.
            if (item.images.isEmpty()) {
                extraInfoView?.maxLines = 2
                imageLayout?.visibility = View.GONE
            } else {
                extraInfoView?.maxLines = 1
                imageLayout?.visibility = View.VISIBLE
                val imageCount = item.images.size
                if (item.images.size > 1) {
                    imageCountView?.text =
                        context?.resources?.getQuantityString(R.plurals.zm_draft_tab_image_426252, imageCount, imageCount) ?:
                        ""
                } else {
                    imageCountView?.text =
                        context?.resources?.getString(R.string.zm_sip_sms_schedule_msg_list_item_image_647297)
                }
            }
            // Visibility is decided after the text is set, so an extraInfo that trims to empty
            // also hides the view.
            extraInfoView?.visibility = if (StringUtil.isEmpty(extraInfoView?.text)) View.GONE else View.VISIBLE

            // 7613 is reported when sending is restricted
            errorView?.text = if (item.errorCode == 7613) {
                context?.getString(R.string.zm_sip_sms_schedule_msg_error_due_to_restrict_647297)
            } else if (item.errorCode != 0) {
                // Any other nonzero code is shown inside a generic message with the code. Zero
                // yields an empty string, so the error view hides.
                context?.getString(
                    R.string.zm_sip_sms_schedule_msg_error_647297,
                    item.errorCode
                )
            } else {
                ""
            }
            errorView?.visibility = if (errorView?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            showDialogButton?.visibility = View.VISIBLE
            setupClickListeners(item)
        }

        /**
         * Listeners are set again on every bind so a recycled holder acts on the newly bound item,
         * not the one it showed before.
         */
        private fun setupClickListeners(item: SmsScheduleMessageItem) {
            rootLayout?.setOnLongClickListener(View.OnLongClickListener {
                listener?.onItemLongClick(item) ?: false
            })
            rootLayout?.setOnClickListener{
                it.let {
                    listener?.onItemClick(item)
                }
            }
            showDialogButton?.setOnClickListener{
                it.let {
                    // The dialog button reuses the long-click callback and ignores its Boolean
                    // result.
                    listener?.onItemLongClick(item)
                }
            }
        }
    }

    /**
     * Rows match by id, and only the fields compared here cause a rebind. For example, an item
     * with the same id and image count but different images is treated as unchanged and its row is
     * not redrawn.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<SmsScheduleMessageItem>() {
        override fun areItemsTheSame(oldItem: SmsScheduleMessageItem, newItem: SmsScheduleMessageItem): Boolean {
            return StringUtil.isEqual(oldItem.id,newItem.id)
        }

        override fun areContentsTheSame(oldItem: SmsScheduleMessageItem, newItem: SmsScheduleMessageItem): Boolean {
            return StringUtil.isSameString(oldItem.extraInfo,newItem.extraInfo) &&
                    oldItem.images.size == newItem.images.size &&
                    oldItem.errorCode == newItem.errorCode &&
                    oldItem.scheduledTimeMillis == newItem.scheduledTimeMillis &&
                    oldItem.timeZoneId == newItem.timeZoneId &&
                    StringUtil.isSameString(oldItem.title,newItem.title)
        }
    }
}
