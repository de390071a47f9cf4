/*
 * Shows a bottom sheet asking the user to confirm blocking or unblocking the member who wrote a
 * given message. newInstance packs the message and the mode flags into the arguments, and onCreate
 * unpacks them into fields. onViewCreated then fills in the icon and texts for the chosen mode.
 * The button handler calls ApiCallManager, shows a toast, posts a BlockUnBlockUser event on the
 * default EventBus and closes the sheet. The fields are filled only in onCreate, so the view setup
 * and click code depend on that lifecycle order.
 */
package com.community.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.BlockUserBottomSheetBinding
import com.community.retrofit.ApiCallManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.reader.community.BlockUnBlockUser
import com.galridex.reader.community.MessageModel
import org.greenrobot.eventbus.EventBus

class BlockUserDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme() = AppResources.style.CustomBottomSheetDialog

    private var isBlockUser: Boolean = false
    private var isUnblockUser: Boolean = false
    private var isFromComments: Boolean = false
    /**
     * messageModel is passed unchanged in the posted event, so subscribers can tell whose author
     * changed state; userName and userId come from its member and stay null if the message or
     * member is missing.
     */
    private var messageModel: MessageModel? = null
    private var userName: String? = null
    private var userId: String? = null

    companion object {

        @JvmStatic
        fun newInstance(
            messageModel: MessageModel,
            isBlockUser: Boolean,
            isFromComments: Boolean
        ): BlockUserDialogFragment {
            return BlockUserDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("message_modal", messageModel)
                    putBoolean("is_block_user", isBlockUser)
                    // Storing the negation means exactly one mode flag is true for instances built
                    // here, so onViewCreated and onBlockButtonClicked take one of their two
                    // branches.
                    putBoolean("is_unblock_user", !isBlockUser)
                    putBoolean("is_from_comments", isFromComments)
                }
            }
        }
    }

    /**
     * Runs from the show listener, after the sheet has been laid out, so binding.layout.height is
     * measured; using it as the peek height makes the collapsed sheet show the whole layout. The
     * cast and the !! assume the dialog is a BottomSheetDialog containing the design_bottom_sheet
     * frame.
     */
    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val layout =
            (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(layout!!)
        behavior.peekHeight = binding.layout.height
    }

    lateinit var binding: BlockUserBottomSheetBinding

    /**
     * The block and unblock paths differ only in the API call, the toast text and the isBlocked
     * value of the event; userId!! throws if the message carried no member id.
     */
    private fun onBlockButtonClicked(view: View) {
        if (isBlockUser) {
            ApiCallManager.blockUser(userId!!)
            Toast.makeText(
                requireActivity(),
                getString(AppResources.Strings.blocked_success),
                Toast.LENGTH_LONG
            ).show()
            val blockUnBlockUserEvent = BlockUnBlockUser()
            blockUnBlockUserEvent.messageModel = messageModel
            blockUnBlockUserEvent.isBlocked = true
            // Subscribers get the original message together with the new blocked state before the
            // sheet closes.
            EventBus.getDefault().post(blockUnBlockUserEvent)
            dismiss()
        } else if (isUnblockUser) {
            ApiCallManager.unblockUser(userId!!)
            Toast.makeText(
                requireActivity(),
                getString(AppResources.Strings.unblocked_success),
                Toast.LENGTH_LONG
            ).show()
            val blockUnBlockUserEvent = BlockUnBlockUser()
            blockUnBlockUserEvent.messageModel = messageModel
            blockUnBlockUserEvent.isBlocked = false
            EventBus.getDefault().post(blockUnBlockUserEvent)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written by newInstance; a missing boolean key reads as false.
        if (arguments != null) {
            isBlockUser = arguments?.getBoolean("is_block_user") ?: false
            isUnblockUser = arguments?.getBoolean("is_unblock_user") ?: false
            isFromComments = arguments?.getBoolean("is_from_comments") ?: false
            messageModel = arguments?.getParcelable("message_modal")
            userName = messageModel?.member?.name
            userId = messageModel?.member?.id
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
            AppResources.Layout2.fragment_block_user_bottom_sheet,
            container,
            false
        )
        // The superclass result is ignored, and the inflated binding root becomes the sheet
        // content.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isBlockUser) {
            binding.imageView.setImageResource(AppResources.Drawables.ic_block_new)
            binding.button.text = getString(AppResources.Strings.yes_block_them)
            // Only the first word of the name is used, e.g. "First Last" gives "First"; a null
            // name gives an empty string.
            binding.textView1.text = getString(AppResources.Strings.block_user_message, userName?.split(" ")?.get(0) ?: "")
            binding.textView2.text =
                getString(AppResources.Strings.block_user_, userName)
            binding.button.text =
                getString(AppResources.Strings.block_user_, userName?.split(" ")?.get(0) ?: "")
        } else if (isUnblockUser) {
            binding.imageView.setImageResource(AppResources.Drawables.ic_unblock_new)
            binding.button.text = getString(AppResources.Strings.yes_unblock_them)
            binding.textView1.text = getString(AppResources.Strings.unblock_user_message)
            binding.textView2.text =
                getString(AppResources.Strings.un_block_user_, userName)
            binding.button.text =
                getString(AppResources.Strings.un_block_user_, userName?.split(" ")?.get(0) ?: "")
        }
        // One handler serves both modes and branches on the same flags that chose the texts above.
        binding.button.setOnClickListener(::onBlockButtonClicked)
    }
}
