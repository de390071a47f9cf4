/*
 * A RecyclerView adapter that lists pending media attachments and picks an image, video, audio or
 * generic-file layout for each row from the item's path. It also shows an upload progress bar
 * until the item's status is FINISHED. Rows are matched by path: indexOfPath gives the position
 * that removeItem and the progress and status setters use to change a MediaItem and then notify
 * the adapter, so the row is bound again. While binding, each row registers a progress callback,
 * keyed by path, in the fragment's actionHandlers. Its buttons call back into MessageFragment for
 * playback, removal and the attachment dialog. The items list is the caller's own object, so any
 * change made from outside must be followed by the matching notify call.
 */
package com.community.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemAttachmentBinding
import com.community.fragments.MessageFragment
import com.community.utils.CommunityEventTracker
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.community.utils.formatDuration
import com.community.utils.formatFileSize
import com.community.utils.getAudioDurationSeconds
import com.community.utils.getVideoThumbnail
import com.community.utils.saveBitmapToFile
import com.community.utils.MediaItem
import com.community.utils.UploadStatus
import java.io.File

class AttachmentsAdapter(
    val activity: AppCompatActivity,
    val items: ArrayList<MediaItem>,
    val messageFragment: MessageFragment,
) : RecyclerView.Adapter<AttachmentsAdapter.AttachmentViewHolder>() {

    /**
     * Returns the first position whose path equals the given one, or -1 when none does. With
     * duplicate paths only the first can be found, so later copies can't be updated or removed by
     * path.
     */
    fun indexOfPath(path: String?): Int {
        return items.indexOfFirst { it.path().equals(path) }
    }

    class AttachmentViewHolder(val binding: ItemAttachmentBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = ItemAttachmentBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return AttachmentViewHolder(binding)
    }

    /**
     * Any exception during binding is only printed, so a failing row keeps whatever views the
     * reused holder last showed.
     */
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        try {
            val item = items[position]
            // File.length() yields 0 for a missing file, so the size text is based on that 0 and
            // not on an error.
            val fileSize = formatFileSize(File(item.path()).length())

            // Branches are tested in order (image, video, audio), and anything unmatched falls to
            // the generic file card. Each branch sets card visibility again because holders are
            // reused across item types.
            when {
                FileTypesUtils.isImage(item.path()) -> {
                    holder.binding.apply {
                        cardImage.visibility = View.VISIBLE
                        blackView.visibility = View.GONE
                        cardAudio.visibility = View.GONE
                        txtVideoDuration.visibility = View.GONE
                        cardOtherAttachments.visibility = View.GONE
                    }
                    ImageUtil.loadFile(holder.binding.ivImage, File(item.path()))
                }

                FileTypesUtils.isVideo(item.path()) -> {
                    holder.binding.apply {
                        cardImage.visibility = View.VISIBLE
                        blackView.visibility = View.VISIBLE
                        cardAudio.visibility = View.GONE
                        txtVideoDuration.visibility = View.VISIBLE
                        cardOtherAttachments.visibility = View.GONE
                    }

                    // The thumbnail is extracted and saved once, then stored on the item, so later
                    // binds load the saved file instead of decoding a frame again.
                    if (item.thumbnail().isNullOrEmpty()) {
                        item.setThumbnail(
                            saveBitmapToFile(
                                activity,
                                getVideoThumbnail(item.path())
                            )
                        )
                    }

                    ImageUtil.loadFile(holder.binding.ivImage, File(item.thumbnail()))
                    // Video length uses the same duration helper as audio, truncated to whole
                    // seconds before formatting.
                    holder.binding.txtVideoDuration.text =
                        formatDuration(getAudioDurationSeconds(activity, item.path()).toInt())
                            .toString()
                }

                FileTypesUtils.isAudio(item.path()) -> {
                    holder.binding.apply {
                        cardImage.visibility = View.GONE
                        blackView.visibility = View.GONE
                        cardOtherAttachments.visibility = View.GONE
                        cardAudio.visibility = View.VISIBLE
                    }

                    holder.binding.txtAudioDuration.text =
                        formatDuration(getAudioDurationSeconds(activity, item.path()).toInt())
                            .toString()
                }

                else -> {
                    holder.binding.apply {
                        cardImage.visibility = View.GONE
                        cardOtherAttachments.visibility = View.VISIBLE
                        blackView.visibility = View.GONE
                        cardAudio.visibility = View.GONE
                    }

                    holder.binding.txtFileName.text =
                        FileTypesUtils.getLastPathSegment(item.path())
                    holder.binding.ivFileIcon.setImageResource(
                        FileTypesUtils.getChannelIcon(
                            FileTypesUtils.getExtension(item.path())
                        )
                    )

                    if (fileSize.isNullOrEmpty().not()) {
                        holder.binding.txtFileSize.visibility = View.VISIBLE
                        holder.binding.txtFileSize.text =
                            formatFileSize(File(item.path()).length())
                    } else {
                        holder.binding.txtFileSize.visibility = View.GONE
                    }
                }
            }

            // The bar is shown for every status except FINISHED, including items whose upload has
            // not started.
            holder.binding.linearProgressBar.progress = item.progress()

            holder.binding.linearProgressBar.visibility =
                if (item.uploadStatus() == UploadStatus.FINISHED) View.GONE else View.VISIBLE

            // The threshold is above 99, so progress 100 marks the item FINISHED and hides the bar
            // on rebind, while 99 does not. The position is looked up by path at call time, not
            // captured, because removals can shift rows after binding.
            val updateProgress: (Int) -> Unit = { progress ->
                item.setProgress(progress)
                holder.binding.linearProgressBar.progress = item.progress()

                if (item.progress() > 99) {
                    item.setUploadStatus(UploadStatus.FINISHED)
                }
                notifyItemChanged(indexOfPath(item.path()))
            }
            // Replaces any earlier callback for the same path, so only the most recently bound
            // holder receives updates. Nothing is registered when actionHandlers is null.
            messageFragment.actionHandlers?.put(item.path(), updateProgress)

            // Returning true consumes every touch, so the user can't drag the seekbar.
            holder.binding.audioSeekbar.setOnTouchListener { _, _ ->
                true
            }
            // Passes the position from bind time, which can be stale if earlier rows were removed
            // without this row being bound again.
            holder.binding.ibPlayPause.setOnClickListener {
                item.path()?.let { it1 ->
                    messageFragment.togglePlayback(
                        position,
                        holder.binding.ibPlayPause,
                        holder.binding.txtAudioDuration,
                        holder.binding.audioSeekbar, it1
                    )
                    CommunityEventTracker.trackCount(
                        getAudioDurationSeconds(
                            activity,
                            item.path()
                        ).toInt()
                    )
                }
            }


            // An audio row releases the player before it is removed, so playback does not continue
            // for a row that no longer exists.
            holder.binding.ibClose.setOnClickListener {
                if (FileTypesUtils.isAudio((item.path()))) {
                    messageFragment.releasePlayer()
                    CommunityEventTracker.trackSessionStart()
                }
                removeItem(item.path())
            }


            holder.binding.cardAdd.setOnClickListener {
                messageFragment.dismissAttachmentMenu()
                messageFragment.openAttachmentDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Add an item to the adapter
    fun addAttachment(attachmentItem: MediaItem) {
        Log.d("MessageFragment >>>", "addAttachment: ${attachmentItem.path()}")
        items.add(attachmentItem)
        // The item is appended, so after the add its position is size - 1.
        notifyItemInserted(items.size - 1)
    }

    // Remove an item from the adapter
    fun removeItem(path: String?) {
        val position = indexOfPath(path)
        // Matching assets are removed even when the adapter has no row for this path.
        messageFragment.assets?.removeAll { it.path().equals(path) }

        // The notify and visibility update run only when a row was actually found.
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
            messageFragment.updateAttachmentVisibility()
        }
    }


    /**
     * Applies the same above-99 rule as the bind-time callback, for example 100 sets FINISHED.
     */
    fun setProgressByPath(path: String, progress: Int) {
        val pos = items.indexOfFirst { it.path().equals(path) }
        if (pos >= 0) {
            items[pos].setProgress(progress)
            if (progress > 99) {
                items[pos].setUploadStatus(UploadStatus.FINISHED)
            }
            notifyItemChanged(pos)
        }
    }

    /**
     * Unlike setProgressByPath, this never changes the upload status, so the bar stays visible at
     * 100 until setUploadStatusByPath sets FINISHED.
     */
    fun updateProgressByPath(path: String?, progress: Int) {
        val pos = indexOfPath(path)
        if (pos >= 0) {
            val item = items[pos]
            item.setProgress(progress)
            notifyItemChanged(pos, item)
        }
    }

    /**
     * The item is passed as the change payload, and the bar's visibility follows the new status
     * when the row is bound again.
     */
    fun setUploadStatusByPath(path: String?, status: UploadStatus) {
        val pos = indexOfPath(path)
        if (pos >= 0) {
            val item = items[pos]
            item.setUploadStatus(status)
            notifyItemChanged(pos, item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
