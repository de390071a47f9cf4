package com.community.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.MessageActivity
import com.community.databinding.ItemChannelBinding
import com.community.utils.CommunityEventTracker
import com.community.utils.hexToEmoji
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.CourseDetail

class FreeSessionAdapter(
    val activity: AppCompatActivity,
    val channelList: ArrayList<ChannelModel>,
    val courseDetail: CourseDetail?,
    val notificationExtras: Bundle?
) : RecyclerView.Adapter<FreeSessionAdapter.SessionViewHolder>() {

    val adapterName = "FreeSessionAdapter"

    class SessionViewHolder(val binding: ItemChannelBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val binding = ItemChannelBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return SessionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        val channelModel = channelList[position]

        if ((channelModel.unreadCount ?: 0) > 0) {
            holder.binding.unreadCount.visibility = View.VISIBLE
            holder.binding.unreadCount.text = channelModel.unreadCount.toString()
        } else {
            holder.binding.unreadCount.visibility = View.INVISIBLE
        }
        holder.binding.channelTitle.text = "#${channelModel.channelTitle}"
        holder.binding.description.text = channelModel.description
        holder.binding.emoji.text = hexToEmoji(courseDetail?.emojiCode)
        holder.binding.description
            .visibility = if (channelModel.description.isNullOrEmpty()
            .not()
        ) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            openChannel(channelModel, position)
        }
    }

    fun openChannel(channelModel: ChannelModel, position: Int) {
        activity.startActivity(
            Intent(
                activity,
                MessageActivity::class.java
            ).putExtra("CHANNEL", channelModel)
                .putExtra("COURSE_DETAIL", courseDetail)
                .putExtra("NOTIFICATION_EXTRAS", notificationExtras)
        )
        channelModel.unreadCount = 0
        notifyItemChanged(position)
        val sessionId = courseDetail?.courseId
        val sessionName = courseDetail?.courseName
        CommunityEventTracker.trackLegacyChannelDetail(
            channelModel,
            channelModel.unreadCount,
            sessionName,
            sessionId,
        )
    }

    override fun getItemCount(): Int {
        return channelList.size
    }
}
