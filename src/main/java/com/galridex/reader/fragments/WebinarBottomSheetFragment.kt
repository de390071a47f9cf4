/*
 * Shows a bottom sheet of playback actions for a LargeScaleWebinarActivity host and calls back
 * into that activity when an action is tapped. newInstance stores three flags in the arguments,
 * and onCreate copies them into the show fields. setupViews runs from onCreateView and uses those
 * fields, together with the activity's isPlaying(), to decide which option rows are visible. Each
 * row's click calls one activity method and dismisses the sheet, while a layout listener keeps the
 * sheet open.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentWebinarBottomSheetBinding
import com.galridex.reader.activity.LargeScaleWebinarActivity
import com.galridex.reader.utility.ArgumentKeys

class WebinarBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * These defaults stay true only when there are no arguments; with arguments present, a missing
     * key reads as false.
     */
    var showPrimaryAction = true
    var showSecondaryAction = true
    var showTertiaryAction = true

    lateinit var binding: FragmentWebinarBottomSheetBinding

    companion object {
        @JvmStatic
        fun newInstance(showQna: Boolean, showVolume: Boolean, showReportIssue: Boolean = true) = WebinarBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ArgumentKeys.showQnaKey(), showQna)
                putBoolean(ArgumentKeys.showVolumeKey(), showVolume)
                putBoolean(ArgumentKeys.showReportIssueKey(), showReportIssue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle is called before super.onCreate so the theme is in place when the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
        arguments?.let {
            showPrimaryAction = it.getBoolean(ArgumentKeys.showQnaKey())
            showSecondaryAction = it.getBoolean(ArgumentKeys.showVolumeKey())
            showTertiaryAction = it.getBoolean(ArgumentKeys.showReportIssueKey())
        }
    }

    private fun setupViews() {
        if (showPrimaryAction) binding.primaryOptionView.visibility = View.VISIBLE
        else binding.primaryOptionView.visibility = View.GONE

        // The host must be a LargeScaleWebinarActivity; the cast throws ClassCastException for any
        // other activity.
        val activity = activity as LargeScaleWebinarActivity
        // The playback row depends on the activity's isPlaying() at the moment the view is
        // created, and it is not updated later.
        if (activity.isPlaying()) binding.playbackOptionView.visibility = View.VISIBLE
        else binding.playbackOptionView.visibility = View.GONE

        if (showTertiaryAction) binding.tertiaryOptionView.visibility = View.VISIBLE
        else binding.tertiaryOptionView.visibility = View.GONE

        // The tertiary row stops playback, the playback row resumes it and the primary row pauses
        // it, and each one dismisses the sheet afterwards.
        binding.tertiaryOptionView.setOnClickListener {
            onFirstOptionClick(activity, it)
        }

        binding.playbackOptionView.setOnClickListener {
            onSecondOptionClick(activity, it)
        }

        binding.primaryOptionView.setOnClickListener {
            onThirdOptionClick(activity, it)
        }
    }

    private fun onFirstOptionClick(activity: LargeScaleWebinarActivity, view: View) {
        activity.stopPlayback()
        dismiss()
    }

    private fun onSecondOptionClick(activity: LargeScaleWebinarActivity, view: View) {
        activity.resumePlayback()
        dismiss()
    }

    private fun onThirdOptionClick(activity: LargeScaleWebinarActivity, view: View) {
        activity.pausePlayback()
        dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebinarBottomSheetBinding.inflate(inflater, container, false)
        // setupViews runs right after inflation inside onCreateView, so binding is set and the
        // activity is attached when it reads them.
        setupViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the sheet fully expanded on every layout pass.
        view.viewTreeObserver.addOnGlobalLayoutListener(OnGlobalLayoutListener {
            val dialog = dialog as BottomSheetDialog?
            val bottomSheet = dialog!!.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // A peek height of 0 leaves no partly visible collapsed position, so the sheet is
            // either fully expanded or out of view.
            behavior.peekHeight = 0
        })
    }
}
