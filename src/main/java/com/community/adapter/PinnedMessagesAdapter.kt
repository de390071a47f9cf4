/*
 * Renders a list of pinned messages. Each row shows the sender's name and avatar, a relative time,
 * Markdown message text, attachments split between an image grid and a file list, a preview of the
 * first link, and a notice when the post is hidden. The adapter holds the caller's mutable list,
 * and updateMessages refills it in place before a full refresh. Binding sets optional sections
 * visible or gone as the data requires, because holders are reused across rows. Taps on the row
 * container or the message text report the holder's current adapter position to the listener.
 */
package com.community.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.community.AppResources
import com.community.databinding.ItemPinnedMessageBinding
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.community.utils.getMemberDisplayName
import com.community.utils.getRelativeTime
import com.community.utils.parseEmoji
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.PinnedMessageModel
import io.noties.markwon.Markwon

/**
 * itemList is the caller's own list, so the clearing and refilling in updateMessages is visible to
 * the caller as well.
 */
internal class PinnedMessagesAdapter(
    val itemList: MutableList<PinnedMessageModel>,
    private val activity: AppCompatActivity,
    private val listener: OnPositionChangedListener,
) : RecyclerView.Adapter<PinnedMessagesAdapter.MessageViewHolder>() {

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(itemList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding =
            ItemPinnedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding, activity)
    }

    /**
     * Replaces every row and redraws the whole list at once, so no per-item change animations run;
     * the lint warning about this call is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateMessages(newMessages: List<PinnedMessageModel>) {
        itemList.clear()
        itemList.addAll(newMessages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Runs the text through parseEmoji, then renders the result as Markdown into the view with a
     * Markwon instance built on each call. A null result leaves the view untouched, and the caller
     * only calls this for non-empty text.
     */
    private fun bindMessageText(
        activity: AppCompatActivity,
        it: MessageModel?,
        view: AppCompatTextView,
    ) {
        val parsedMessage = parseEmoji(it?.text)
        val markwon = Markwon.create(activity)
        if (parsedMessage != null) {
            markwon.setMarkdown(view, parsedMessage)
        }
    }

    /**
     * Inner, so the click handlers can reach the adapter's listener.
     */
    inner class MessageViewHolder(
        private val binding: ItemPinnedMessageBinding,
        private val activity: AppCompatActivity
    ) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("ClickableViewAccessibility")
        fun bind(data: PinnedMessageModel, position: Int) {

            // adapterPosition is read when the tap happens rather than taken from the bind
            // argument, so a row that moved since binding reports where it is now.
            binding.layout3.setOnClickListener {
                listener.onPositionChanged(adapterPosition)
            }

            binding.textView2.setOnClickListener {
                listener.onPositionChanged(adapterPosition)
            }

            val senderUser = data.member
            // A hidden post shows layout1 and textView8 with the hidden-post message followed by
            // the unblock action.
            if (data.isHidden) {
                binding.layout1.visibility = View.VISIBLE
                binding.textView8.visibility = View.VISIBLE
                val msg = activity.getString(AppResources.Strings.post_hidden_msg)
                val spannableString = SpannableString(msg)

// Set the whole hidden message to darker grey color
                val colorDarkerGrey = Color.parseColor("#49454F")
                val spanDarkerGrey = ForegroundColorSpan(colorDarkerGrey)
                spannableString.setSpan(
                    spanDarkerGrey,
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val unblockThem = activity.getString(AppResources.Strings.unblock_them)
                val boldSpan = StyleSpan(Typeface.BOLD);

                // The leading space separates the action text from the grey message it is appended
                // to.
                val appendMsg = " " + activity.getString(AppResources.Strings.unblock_them)
                val spannableStringAppend = SpannableString(appendMsg)
                val colorBlue =
                    ContextCompat.getColor(activity, AppResources.Colors.colorPrimary)
                val spanBlue = ForegroundColorSpan(colorBlue)
                spannableStringAppend.setSpan(
                    spanBlue,
                    0,
                    spannableStringAppend.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The end index is unblockThem.length + 1, which is the length of appendMsg with
                // its space. For example, a 7-character label gives an 8-character appendMsg and a
                // bold span from 0 to 8, covering all of it.
                spannableStringAppend.setSpan(
                    boldSpan,
                    0,
                    unblockThem.length + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                // Setting the text and then appending keeps both sets of spans: a grey message
                // followed by bold, primary-coloured action text.
                binding.textView8.text = spannableString
                binding.textView8.append(spannableStringAppend)
            } else {
                // Hiding these again for visible posts stops a recycled holder from keeping a
                // previous row's notice.
                binding.layout1.visibility = View.GONE
                binding.textView8.visibility = View.GONE
            }

            val typedValue = TypedValue()
            activity.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                typedValue,
                true
            )

            // A null message, null text and empty text all hide textView2.
            if (!data.message?.text.isNullOrEmpty()) {
                bindMessageText(activity, data.message, binding.textView2)
                binding.textView2.visibility = View.VISIBLE
            } else {
                binding.textView2.visibility = View.GONE
            }

            // Type 1 senders get their name padded with a space on each side and a small rounded
            // background. Every other type, including a null sender, gets the plain name and
            // background resource 0, which removes a background left over from an earlier row.
            when (senderUser?.type) {
                1 -> {
                    binding.textView3.text =
                        " ${senderUser?.let { getMemberDisplayName(it) }} "
                    binding.textView3.setBackgroundResource(AppResources.Drawables.shape_rounded_small)
                }

                else -> {
                    binding.textView3.text = senderUser?.let {
                        getMemberDisplayName(it)
                    }
                    binding.textView3.setBackgroundResource(0)

                }
            }
            // Reset on every bind before the loader runs, which receives textView1, the display
            // name and both the avatar and fallback URLs.
            binding.imageView5.visibility = View.VISIBLE
            binding.textView1.visibility = View.GONE

            ImageUtil.loadImageWithPlaceholder(
                binding.imageView5,
                senderUser?.avatarUrl,
                binding.textView1,
                getMemberDisplayName(senderUser),
                senderUser?.fallbackUrl
            )

            // A null timestamp sets the text to null, clearing whatever a recycled row showed.
            binding.textView7.text = data.timestamp?.let { getRelativeTime(it) }

            val assets = data.message?.metadata?.assets
            if (!assets.isNullOrEmpty()) {
                binding.recyclerView1.visibility = View.VISIBLE

                // Each asset lands in exactly one of the two lists, split by whether its MIME type
                // counts as an image.
                val imageList = assets.filter { FileTypesUtils.isImage(it.mimeType) }
                val remainingList = assets.filter { !FileTypesUtils.isImage(it.mimeType) }

                // With 5 images and 1 other file, recyclerView2 gets the 5 images and
                // recyclerView1 the single file.
                if (imageList.size >= 4) {
                    binding.card1.visibility = View.VISIBLE

                    // Set the images to recyclerView2
                    binding.recyclerView2.adapter = data.message?.let {
                        MessageAttachmentAdapter(activity, null, it, imageList as ArrayList<Assets>)
                    }

                    // Set the rest to recyclerView1
                    binding.recyclerView1.adapter = data.message?.let {
                        FilesAdapter(activity, null, it, remainingList as ArrayList<Assets>)
                    }
                } else {
                    // With fewer than four images, card1 stays hidden and recyclerView1 receives
                    // every asset, images included; for example, 3 images and 1 file give 4
                    // entries.
                    binding.card1.visibility = View.GONE

                    binding.recyclerView1.adapter = data.message?.let {
                        FilesAdapter(activity, null, it, assets as ArrayList<Assets>)
                    }
                }
            } else {
                // hide
                binding.recyclerView1.visibility = View.GONE
            }

            // The link preview needs a description and at least one image on the first link
            val links = data.message?.metadata?.links
            // Only the value true rejects a link as hidden, so a null hidden flag counts as
            // visible.
            if (!links.isNullOrEmpty() && links[0]?.hidden != true && !links[0]?.description.isNullOrEmpty() && !links[0]?.images.isNullOrEmpty()) {
                binding.card2.visibility = View.VISIBLE
                val data = links[0]

                if (!data!!.images.isNullOrEmpty()) {
                    ImageUtil.loadImageWithPlaceholder(binding.imageView3, data.images!![0])
                } else {
                    binding.imageView3.setImageResource(AppResources.Drawables.default_avatar)
                }

                // The first icon goes to imageView4, and default_avatar is used when there are
                // none.
                if (!data.icons.isNullOrEmpty()) {
                    ImageUtil.loadImageWithPlaceholder(binding.imageView4, data.icons!![0])
                } else {
                    binding.imageView4.setImageResource(AppResources.Drawables.default_avatar)
                }

                // The first link's title, description and URL fill the three preview text views.
                binding.textView5.text = data.title
                binding.textView6.text = data.description
                binding.textView4.text = data.url

            } else {
                // hide
                binding.card2.visibility = View.GONE
            }

            // String?.equals returns false for a null receiver, so a missing sender or role hides
            // imageView1. The match is case-sensitive, so only exactly "admin" shows it.
            if (senderUser?.role.equals("admin")) {
                binding.imageView1.visibility = View.VISIBLE
            } else {
                binding.imageView1.visibility = View.GONE
            }
        }
    }
}
