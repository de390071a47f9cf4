/*
 * Shows an attachment-picker bottom sheet for a MessageFragment parent, where camera and storage
 * options hand off to ImageUtil and a strip of recent device media can be selected and attached.
 * Every handler casts parentFragment to MessageFragment, so the sheet must be shown as a child of
 * that fragment or a click throws ClassCastException. loadRecentImages runs from onViewCreated,
 * queries MediaStore and builds the adapter. onSendClicked later passes the selected items from
 * that adapter to the parent's attachFile, skipping paths the parent already holds.
 */
package com.community.fragments

import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.loader.content.CursorLoader
import com.community.AppResources
import com.community.adapter.RecentMediaAdapter
import com.community.databinding.DialogChooseAttachmentBinding
import com.community.utils.CommunityEventTracker
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.community.utils.showShortToast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.community.utils.MediaItem
import java.io.File

class ChooseAttachmentDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme() = AppResources.style.CustomBottomSheetDialog

    companion object {

        /**
         * A null isFromProfile leaves the key out, and onViewCreated reads a missing key as false.
         */
        @JvmStatic
        fun newInstance(
            isFromProfile: Boolean? = null
        ): ChooseAttachmentDialogFragment {
            return ChooseAttachmentDialogFragment().apply {
                arguments = Bundle().apply {
                    isFromProfile?.let {
                        putBoolean("IS_FROM_PROFILE", it)
                    }
                }
            }
        }
    }

    lateinit var binding: DialogChooseAttachmentBinding

    private fun onFirstOptionClicked(view: View) {
        // ImageUtil gets the parent fragment and the camera request code, then the sheet closes.
        ImageUtil.onImageSourceRequested(parentFragment as MessageFragment, ImageUtil.getCameraRequestCode())
            dismiss()
    }

    private val logTag = "ChooseAttachmentDialogF"

    private fun onCloseClicked(view: View) {
        (parentFragment as MessageFragment).requestMediaPermission(false)
        dismiss()
    }

    /**
     * Stays null until loadRecentImages completes; while it is null, onSendClicked does nothing.
     */
    private var adapter: RecentMediaAdapter? = null
    private fun onSecondOptionClicked(view: View) {
        ImageUtil.onImageSourceRequested(parentFragment as MessageFragment, ImageUtil.getStorageRequestCode())
        dismiss()
    }

    /**
     * For each selected item, logs a timed event with its file type and size in bytes (File.length
     * gives 0 for a missing file), then attaches the path unless the parent's adapter already has
     * an item with that path. A duplicate shows a toast and dismisses, but the loop still goes
     * through the remaining selections.
     */
    private fun onSendClicked(view: View) {
        val selectedImages = adapter?.items?.filter { it.isSelected }
        selectedImages?.forEach { mediaItem ->
            val file = File(mediaItem.path)
            val size = file.length()
            CommunityEventTracker.trackTimedEvent(FileTypesUtils.getFileTypeName(mediaItem.path), size)
            val parentFragment = (parentFragment as MessageFragment)
            val existingAttachment =
                parentFragment.adapter?.items?.find { it.path != null && it.path == mediaItem.path }
            if (existingAttachment == null) {
                parentFragment.attachFile(
                    mediaItem.path
                )
            } else {
                requireActivity().showShortToast("Image already added")
                dismiss()
            }
        }
    }

    fun loadRecentImages() {
        try {
            val recentImages: ArrayList<MediaItem> = ArrayList()
            val wantedColumns =
                arrayOf(MediaStore.Files.FileColumns.DATA)

            // Querying the external Files collection lets one query cover several media types,
            // filtered by media_type and ordered newest first.
            val uriExternal = MediaStore.Files.getContentUri("external")

            val mCursorLoader = CursorLoader(
                requireContext(),
                uriExternal,
                wantedColumns,
                "media_type=1 OR media_type=3",
                null,
                "date_added DESC"
            )

            // loadInBackground runs the query on the calling thread, which here is the main thread
            // via onViewCreated.
            val cursorImages = mCursorLoader.loadInBackground()
            try {
            // A null cursor passes this test and enters the loop, which exits at once because
            // moveToNext is not true; the adapter then gets an empty list while the list stays
            // visible.
            if (cursorImages?.count != 0) {
                // Stops after 20 rows, so at most 20 items reach the adapter.
                while (cursorImages?.moveToNext() == true && recentImages.size < 20) {
                    val lastImageFile: String? = cursorImages.getString(
                        cursorImages.getColumnIndexOrThrow(
                            MediaStore.Files.FileColumns.DATA
                        )
                    )
                    // Logs the path without everything up to its first slash, e.g.
                    // "/storage/a.jpg" logs "storage/a.jpg".
                    Log.d(logTag, "getRecentImages: ${lastImageFile?.substring(lastImageFile.indexOf("/") + 1)}")
                    // Every row is tagged "image" whatever its media_type.
                    recentImages.add(MediaItem(lastImageFile, "image"))
                }
            } else {
                binding.attachmentList.visibility = View.GONE
                binding.attachmentTitle.visibility = View.GONE
            }
            } finally {
                // Closes the cursor even if reading a column throws.
                cursorImages?.close()
            }

            adapter =
                RecentMediaAdapter(requireActivity() as AppCompatActivity, recentImages, this)

            binding.attachmentList.adapter = adapter
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            AppResources.Layout2.dialog_choose_attachment,
            container,
            false
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads false when the key is absent.
        val isFromProfile = arguments?.getBoolean("IS_FROM_PROFILE") == true

        if (isFromProfile) {
            binding.chooseGalleryLayout.visibility = View.GONE
        }

        binding.chooseCameraLayout.setOnClickListener(::onFirstOptionClicked)
        binding.chooseGalleryLayout.setOnClickListener(::onCloseClicked)
        binding.chooseFgalleryLayout.setOnClickListener(::onSecondOptionClicked)
        binding.chooseCancelButton.setOnClickListener(::onSendClicked)
        loadRecentImages()
    }
}
