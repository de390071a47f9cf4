/*
 * Binds each asset attached to one message to a row, choosing one of three layouts by MIME type:
 * image, video, or any other file. Every row shows the formatted size when one is present. Its
 * taps all go back to the optional MessageFragment, to open the asset, reply to the message, or
 * play audio from the asset URL. Opening goes through openAsset, which hands the whole file list,
 * the message and the fragment's selected message to FileTypesUtils.openFile.
 */
package com.community.adapter

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.MessageFileItemBinding
import com.community.fragments.MessageFragment
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.community.utils.formatDuration
import com.community.utils.formatFileSize
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel

/**
 * Adapter for the files attached to a message
 */
class FilesAdapter(val activity: AppCompatActivity,
                   val messageFragment: MessageFragment? = null,
                   val messageModel: MessageModel,
                   val filesList: ArrayList<Assets>) : RecyclerView.Adapter<FilesAdapter.FilesViewHolder>() {

    val tag = "FreeSessionAdapter"

    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesViewHolder {
        return FilesViewHolder(MessageFileItemBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun getItemCount(): Int {
        return filesList.size
    }

    private var mediaPlayer: MediaPlayer? = null
    private var playing: Boolean = false
    private var seekBar: AppCompatSeekBar? = null
    private var durationText: AppCompatTextView? = null
    private var playPauseButton: AppCompatImageButton? = null
    private var progressTimer: CountDownTimer? = null
    /**
     * The checks run in the order image, video, other, so a MIME type accepted by both helpers is
     * shown as an image.
     */
    override fun onBindViewHolder(holder: FilesViewHolder, position: Int) {

        val asset = filesList[position]

        if (FileTypesUtils.isImage(asset.mimeType)) {
            // Image rows show only pauseCard and load the asset URL into shareIcon.
            holder.binding.pauseCard.visibility = View.VISIBLE
            holder.binding.downloadCard.visibility = View.GONE
            holder.binding.deleteCard.visibility = View.GONE
            holder.binding.playCard.visibility = View.GONE
            ImageUtil.loadImageWithPlaceholder(holder.binding.shareIcon, asset.url)

        } else if (FileTypesUtils.isVideo(asset.mimeType)) {
            // Video rows show only deleteCard, load the thumbnail into moreIcon and put the
            // duration into fileSize; a null duration is shown as formatDuration(0).
            holder.binding.pauseCard.visibility = View.GONE
            holder.binding.downloadCard.visibility = View.GONE
            holder.binding.playCard.visibility = View.GONE
            holder.binding.deleteCard.visibility = View.VISIBLE
            ImageUtil.loadImageWithPlaceholder(holder.binding.moreIcon, asset.thumbnailUrl)
            holder.binding.fileSize.text = formatDuration(asset.duration?.toInt() ?: 0)

        } else {
            holder.binding.pauseCard.visibility = View.GONE
            // Other files show downloadCard, the file name, and an icon chosen by MIME type.
            holder.binding.downloadCard.visibility = View.VISIBLE
            holder.binding.deleteCard.visibility = View.GONE
            holder.binding.fileTime.text = asset.name
            holder.binding.fileIcon.setImageResource(FileTypesUtils.getChannelIcon(asset.mimeType))
        }
        // add file size info
        asset.size?.let { size ->
            if (size.isNotEmpty()) {
                holder.binding.fileStatus.visibility = View.VISIBLE
                // The size is held as a string and parsed before formatting, e.g. "2048" becomes
                // 2048L; an empty string hides the field instead.
                holder.binding.fileStatus.text = formatFileSize(size.toLong())
            } else {
                holder.binding.fileStatus.visibility = View.GONE
            }
        } ?: run {
            // A null size also hides the field, so a recycled row never keeps an earlier row's
            // size.
            holder.binding.fileStatus.visibility = View.GONE
        }

        // Does nothing when the adapter was built without a fragment.
        holder.binding.downloadCard.setOnClickListener {
            messageFragment?.let { frag ->
                openAsset(activity, frag, asset)
            }
        }

        // openAsset accepts a null fragment, so taps on the image and video previews still open
        // the asset without one.
        holder.binding.shareIcon.setOnClickListener {
            openAsset(activity, messageFragment, asset)
        }

        holder.binding.moreIcon.setOnClickListener {
            openAsset(activity, messageFragment, asset)
        }

        // A tap elsewhere on the row starts a reply to the whole message with the source
        // "reply_list".
        holder.itemView.setOnClickListener {
            messageFragment?.replyToMessage(messageModel, "reply_list")
        }

        // Passes the bound position and this row's button, size text and seek bar, so the fragment
        // can drive the playback views; does nothing if the URL or the fragment is null.
        holder.binding.playButton.setOnClickListener{
            asset.url?.let { url ->
                messageFragment?.playAudio(position, holder.binding.playButton, holder.binding.fileSize, holder.binding.seekBar, url)
            }
        }
    }

    /**
     * The fragment's selectedMessage is read at tap time and is null when no fragment was given.
     */
    private fun openAsset(activity: AppCompatActivity, fragment: MessageFragment? = null, assets: Assets) {
        FileTypesUtils.openFile(activity, fragment, assets, messageModel, filesList, "message", fragment?.selectedMessage)
    }

    /**
     * Class to hold RecyclerView items
     */
    class FilesViewHolder(val binding: MessageFileItemBinding) : RecyclerView.ViewHolder(binding.root)
}
