/*
 * Asks the user to confirm deleting a chat message and, on confirm, sends the delete for that
 * message's channel through SocketManager. newInstance stores the message and the channel as
 * parcelables, and onCreate reads them back into fields. The button handler then uses their uuids.
 * The sheet's peek height is set once the dialog is shown.
 */
package com.community.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.MessageDeleteBottomSheetBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.MessageModel
import unnamed.SocketManager

class MessageDeleteDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme() = AppResources.style.CustomBottomSheetDialog

    /**
     * Both stay null if the arguments are missing; the confirm handler still sends, with the text
     * "null" in place of any missing uuid, because string templates render null that way.
     */
    private var message: MessageModel? = null
    private var channel: ChannelModel? = null

    companion object {

        @JvmStatic
        fun newInstance(
            messageModel: MessageModel,
            channelModel: ChannelModel
        ): MessageDeleteDialogFragment {
            return MessageDeleteDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("message_modal", messageModel)
                    putParcelable("CHANNEL", channelModel)
                }
            }
        }
    }

    /**
     * Called from the show listener so imageView is laid out; its height becomes the collapsed
     * height of the sheet. The cast and the !! assume a BottomSheetDialog containing the
     * design_bottom_sheet frame.
     */
    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val layout =
            (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(layout!!)
        behavior.peekHeight = binding.imageView.height
    }

    lateinit var binding: MessageDeleteBottomSheetBinding

    private fun onConfirmClicked(view: View) {
        SocketManager.deleteMessage("${channel?.uuid}", "${message?.uuid}");
        // Dismisses the dialog as soon as the delete call returns.
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            message = arguments?.getParcelable("message_modal")
            channel = arguments?.getParcelable("CHANNEL")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialog ->
            setupBottomSheet(dialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            AppResources.Layout2.fragment_message_delete_bottom_sheet,
            container,
            false
        )
        // The superclass view is discarded, and the binding root becomes the sheet content.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener(::onConfirmClicked)
    }
}
