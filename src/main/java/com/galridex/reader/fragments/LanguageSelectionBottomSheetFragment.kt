/*
 * Shows the language options held by the activity-scoped QuizViewModel in a bottom sheet that
 * opens fully expanded. The list is read once, with null entries dropped, when the view is
 * created. A tap clears the old selection flag, flags the tapped option, passes it to the view
 * model and redraws the list. The close icon dismisses the sheet.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.LanguageSelectionBottomSheetBinding
import com.galridex.reader.adapters.LanguageClickListener
import com.galridex.reader.adapters.LanguageOptionAdapter
import com.galridex.reader.models.LanguageOptionModel
import com.galridex.reader.viewmodels.QuizViewModel

class LanguageSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: LanguageSelectionBottomSheetBinding

    private lateinit var languageOptionModelList: List<LanguageOptionModel>
    private lateinit var languageSelectionAdapter: LanguageOptionAdapter
    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var viewModel: QuizViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is built in onCreateDialog, so it goes before
        // super.onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is kept so expandSheet and dismissDialog act on the same instance.
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog!!.setOnShowListener {
            // Expanding on show stops the sheet from resting at its collapsed peek height.
            expandSheet(it)
        }
        return bottomSheetDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LanguageSelectionBottomSheetBinding.inflate(inflater, container, false)

        // Using the activity as owner shares the view model, and so the current selection, with
        // the activity and its other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(QuizViewModel::class.java)
        // languageOptions must already hold a list here, or the !! throws.
        languageOptionModelList = viewModel.languageOptions.value!!.filterNotNull()
        setupRecyclerView()
        setupCloseButton()

        return binding.root
    }

    private fun expandSheet(dialog: DialogInterface) {
        bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupRecyclerView() {
        languageSelectionAdapter = LanguageOptionAdapter(
            LanguageClickListener { languageOptionModel, index ->
                onLanguageSelected(languageOptionModel, index)
            },
            viewModel
        )
        binding.rvLanguages.adapter = languageSelectionAdapter
        languageSelectionAdapter.submitList(languageOptionModelList)
        // A full redraw after submitting makes rows rebind even when the list is the same.
        languageSelectionAdapter.notifyDataSetChanged()
    }

    private fun onLanguageSelected(
        languageOptionModel: LanguageOptionModel,
        index: Int
    ) {
        // The current selection must be in the list (found by equals); otherwise indexOf returns
        // -1 and the next line throws.
        val selectedPosition =
            languageOptionModelList.indexOf(viewModel.selectedLanguage.value)
        languageOptionModelList[selectedPosition].isSelected = false
        languageOptionModel.isSelected = true
        viewModel.selectLanguage(languageOptionModel)
        // Both the old and the new row change, so the whole list is redrawn.
        languageSelectionAdapter.notifyDataSetChanged()
    }

    private fun setupCloseButton() {
        binding.ivClose.setOnClickListener {
            dismissDialog(it)
        }
    }

    private fun dismissDialog(it: View?) {
        bottomSheetDialog?.dismiss()
    }
}
