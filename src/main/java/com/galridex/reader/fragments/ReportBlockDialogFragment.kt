/*
 * Shows a full-screen confirmation dialog in one of three modes chosen from its arguments bundle:
 * a success notice after a post, comment or member report, a block prompt, or an unblock prompt.
 * onViewCreated reads the argument flags and fills in the icon, title, message and buttons, and
 * the click handlers later branch on the same flags. Confirming a block or unblock starts
 * BlockUserTask with the user id and an action string, shows a toast and notifies the optional
 * listener. The dialog is then dismissed, and the host activity is finished too unless it is
 * HomeActivity or CommentDetailActivity.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.DialogReportBlockBinding
import com.galridex.reader.activity.CommentDetailActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.BlockUserTask

class ReportBlockDialogFragment : DialogFragment() {
    private lateinit var binding: DialogReportBlockBinding
    /**
     * Mode flags, all false until onViewCreated copies them from the arguments; report flags take
     * priority over block, and block over unblock.
     */
    private var isPostReported = false
    private var isUserReported = false
    private var isCommentReported = false
    private var isBlockUser = false
    private var isUnblockUser = false
    private var userName: String? = null
    private var userId: String? = null
    private var applicationLevel: ApplicationLevel = ApplicationLevel.getInstance()
    interface OnUserBlockUnblockListener {
        fun onUserBlockStateChanged(userId: String, blocked: Boolean)
    }

    /**
     * Stays null unless set through newInstance or directly, so the block and unblock callbacks
     * are skipped when nothing assigned it.
     */
    var listener: OnUserBlockUnblockListener? = null

    companion object {
        /**
         * Sets only the listener; the caller must still supply the arguments bundle that
         * onViewCreated reads to pick the mode.
         */
        fun newInstance(listener: OnUserBlockUnblockListener): ReportBlockDialogFragment {
            return ReportBlockDialogFragment().apply {
                this.listener = listener
            }
        }
    }

    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_report_block,
            container,
            false
        )
        getDialog()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside do not close the dialog, so the user has to press one of its buttons.
        getDialog()!!.setCanceledOnTouchOutside(false)
        return binding.root
    }

    @Override
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, and the transparent background lets
            // the inflated layout supply all visible drawing.
            dialog.window?.setLayout(-1, -1)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCommentReported = arguments?.getBoolean("IS_COMMENT_REPORTED_SUCCESS") ?: false
        isPostReported = arguments?.getBoolean("IS_POST_REPORTED_SUCCESS") ?: false
        isUserReported = arguments?.getBoolean("IS_USER_REPORTED_SUCCESS") ?: false
        isBlockUser = arguments?.getBoolean("IS_BLOCK_USER") ?: false
        isUnblockUser = arguments?.getBoolean("IS_UNBLOCK_USER") ?: false
        userName = arguments?.getString("NAME")
        userId = arguments?.getString("userID")

        // Any report-success flag selects success mode even if a block flag is also set. When
        // several report flags are true, the title follows the order post, comment, member.
        if (isUserReported || isPostReported || isCommentReported) {
            binding.ivIcon.setImageResource(R.drawable.ic_block_success)
            binding.ivIcon.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorCheckGreen
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )
            // Only the confirm button stays in success mode, so the cancel handler cannot run
            // there.
            binding.cancelButton.visibility = View.GONE
            binding.confirmButton.setText(applicationLevel.getLocalizedString(R.string.got_it, "got_it"))
            binding.messageText.setText(applicationLevel.getLocalizedString(R.string.report_success_msg, "report_success_msg"))
            if (isPostReported) {
                binding.titleText.setText(applicationLevel.getLocalizedString(R.string.post_reported_success, "post_reported_success"))
            } else if (isCommentReported) {
                binding.titleText.setText(applicationLevel.getLocalizedString(R.string.comment_reported_successfully, "comment_reported_successfully"))
            } else if (isUserReported) {
                binding.titleText.setText(applicationLevel.getLocalizedString(R.string.member_reported_success, "member_reported_success"))
            }
        } else if (isBlockUser) {
            binding.ivIcon.setImageResource(R.drawable.ic_block_new)
            // Takes the text before the first space: "Ana Lopez" becomes "Ana", and a null name
            // becomes "". The title below uses the full name instead.
            val firstWord = userName?.split(" ")?.get(0) ?: ""
            binding.messageText.setText(applicationLevel.getLocalizedFormattedString(R.string.block_user_message, "block_user_message",firstWord))
            binding.titleText.setText(applicationLevel.getLocalizedFormattedString(R.string.block_user_, "block_user_", userName))
            binding.confirmButton.setText(applicationLevel.getLocalizedFormattedString(R.string.block_user_, "block_user_",firstWord))
        } else if (isUnblockUser) {
            binding.ivIcon.setImageResource(R.drawable.ic_unblock_new)
            binding.confirmButton.setText(applicationLevel.getLocalizedString(R.string.yes_unblock_them, "yes_unblock_them"))
            binding.messageText.setText(applicationLevel.getLocalizedString(R.string.unblock_user_message, "unblock_user_message"))
            binding.titleText.setText(applicationLevel.getLocalizedFormattedString(R.string.un_block_user_, "un_block_user_", userName))
            val firstWord = userName?.split(" ")?.get(0) ?: ""
            // This replaces the confirm text set a few lines up, so the button shows the
            // un_block_user_ text formatted with the first name.
            binding.confirmButton.setText(applicationLevel.getLocalizedFormattedString(R.string.un_block_user_, "un_block_user_", firstWord))
        }
        // Both buttons share these handlers in every mode. In success mode confirm matches neither
        // branch and only dismisses, possibly finishing the activity.
        binding.confirmButton.setOnClickListener { onBlockClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onBlockClick(view: View) {
        if (isBlockUser) {
            // The task starts asynchronously; the toast and listener call below run right away,
            // without waiting for it to finish.
            BlockUserTask(requireActivity()).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, userId, "block"
            )
            Toast.makeText(
                requireActivity(), applicationLevel.getLocalizedString(R.string.blocked_success, "blocked_success"), Toast.LENGTH_LONG
            ).show()
            // Notifies the listener only when a userId argument was present.
            userId?.let { listener?.onUserBlockStateChanged(it, true) } // Notify listener

        } else if (isUnblockUser) {
            BlockUserTask(requireActivity()).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, userId, "unblock"
            )
            Toast.makeText(
                requireActivity(), applicationLevel.getLocalizedString(R.string.unblocked_success, "unblocked_success"), Toast.LENGTH_LONG
            ).show()
            userId?.let { listener?.onUserBlockStateChanged(it, false) } // Notify listener
        }
        // Dismissal happens in every mode before the host check. Only HomeActivity and
        // CommentDetailActivity are kept open, and any other host activity is finished.
        dismiss()

        if (requireActivity() is HomeActivity || requireActivity() is CommentDetailActivity) {
            return
        }
        requireActivity().finish()
    }


    private fun onCancelClick(view: View) {
        // In block mode, cancel only dismisses and never finishes the host. In unblock mode,
        // cancel follows the same finish rule as confirm.
        if (isBlockUser) {
            dismiss()

            return
        }
        dismiss()

        if (requireActivity() is HomeActivity || requireActivity() is CommentDetailActivity) {
            return
        }
        requireActivity().finish()
    }
}
