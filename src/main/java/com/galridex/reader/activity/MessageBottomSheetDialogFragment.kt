/*
 * Shows a message, read from the "MESSAGE" argument, in a bottom sheet that opens fully expanded
 * and offers two buttons. onCreate sets the sheet style, onCreateDialog keeps the
 * BottomSheetDialog and hooks its show event, and onCreateView inflates the layout, fetches the
 * activity-scoped QuizViewModel, fills in the text and wires the buttons. Close only dismisses the
 * sheet, while dismiss first calls triggerStart on the shared view model.
 */
package com.galridex.reader.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.BottomSheetMessageBinding
import com.galridex.reader.viewmodels.QuizViewModel

class MessageBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Obtained with the host activity as owner, so triggerStart reaches the same QuizViewModel
     * instance that any ViewModelProvider keyed on that activity returns.
     */
    private lateinit var viewModel: QuizViewModel
    private lateinit var binding: BottomSheetMessageBinding
    /**
     * Set in onCreateDialog, which DialogFragment runs before onCreateView, so the show listener
     * and the click handlers find it filled in.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Runs from the show listener and works on the stored dialog rather than the passed interface,
     * so the sheet opens fully instead of at its peek height.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val behaviour = bottomSheetDialog!!.behavior
        behaviour.state = STATE_EXPANDED
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener {
            this@MessageBottomSheetDialogFragment.onCloseClicked(it)
        }

        binding.dismissButton.setOnClickListener {
            this@MessageBottomSheetDialogFragment.onDismissClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        bottomSheetDialog?.dismiss()
    }

    /**
     * Unlike onCloseClicked, this tells the shared view model to start before the sheet closes.
     */
    private fun onDismissClicked(view: View) {
        viewModel.triggerStart()
        bottomSheetDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is built, because onCreateDialog creates it with
        // R.style.BottomSheetDialog as its theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expanding on the show event makes each showing of this dialog start fully open.
        bottomSheetDialog!!.setOnShowListener {
            expandBottomSheet(it)
        }
        return bottomSheetDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetMessageBinding.inflate(inflater, container, false)
        val activity = requireActivity()
        viewModel = ViewModelProvider(activity).get(QuizViewModel::class.java)
        // Needs a "MESSAGE" string in the fragment arguments: with no arguments Bundle the !!
        // throws, and if the key is missing getString returns null and the text is left empty.
        val messageText = arguments!!.getString("MESSAGE")
        binding.messageText.text = messageText
        bindClickListeners()
        return binding.root
    }
}
