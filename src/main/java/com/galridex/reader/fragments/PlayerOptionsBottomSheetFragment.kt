/*
 * Shows a bottom sheet of playback actions for the hosting ExoPlayerActivity. newInstance packs
 * three booleans into the arguments, and onCreate reads them back before onCreateView, where
 * setupViews sets the visibility and click handler of each option. Each option calls one playback
 * method on the activity and then dismisses the sheet. Once the view is laid out, the sheet is
 * forced fully expanded with no collapsed peek height.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentWebinarBottomSheetBinding
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.utility.ArgumentKeys

class PlayerOptionsBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentWebinarBottomSheetBinding
    /**
     * These defaults of true apply only when no arguments bundle is present.
     */
    var showHeader = true
    var showSpeedOption = true
    var showCaptionOption = true

    companion object {
        @JvmStatic
        fun newInstance(
            showHeader: Boolean,
            showSpeedOption: Boolean,
            showCaptionOption: Boolean = true
        ): PlayerOptionsBottomSheetFragment {
            val fragment = PlayerOptionsBottomSheetFragment()
            val args = Bundle()
            args.putBoolean(ArgumentKeys.showHeaderKey(), showHeader)
            args.putBoolean(ArgumentKeys.showSpeedOptionKey(), showSpeedOption)
            args.putBoolean(ArgumentKeys.showCaptionOptionKey(), showCaptionOption)
            fragment.arguments = args
            return fragment
        }

        /**
         * Throws if the dialog is not a BottomSheetDialog or lacks the Material sheet container. A
         * peek height of 0 leaves no partly shown collapsed height.
         */
        private fun expandBottomSheet(fragment: PlayerOptionsBottomSheetFragment) {
            val dialog = fragment.dialog as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = 0
        }

        /**
         * Bound to the release option. The other two handlers bind resume and pause in the same
         * way.
         */
        private fun onFirstOptionClick(activity: ExoPlayerActivity, fragment: PlayerOptionsBottomSheetFragment, it: View?) {
            activity.releasePlayback()
            fragment.dismiss()
        }

        private fun onSecondOptionClick(activity: ExoPlayerActivity, fragment: PlayerOptionsBottomSheetFragment, it: View?) {
            activity.resumePlayback()
            fragment.dismiss()
        }

        private fun onThirdOptionClick(activity: ExoPlayerActivity, fragment: PlayerOptionsBottomSheetFragment, it: View?) {
            activity.pausePlayback()
            fragment.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the style before the dialog is created, so the sheet uses BottomSheetDialog
        // styling.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean returns false for a missing key, unlike the field defaults of true.
            showHeader = it.getBoolean(ArgumentKeys.showHeaderKey())
            showSpeedOption = it.getBoolean(ArgumentKeys.showSpeedOptionKey())
            showCaptionOption = it.getBoolean(ArgumentKeys.showCaptionOptionKey())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebinarBottomSheetBinding.inflate(inflater,container,false)
        // Runs here instead of onViewCreated because the arguments were already read in onCreate
        // and the bindings now exist.
        setupViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand the sheet fully once it is laid out
        val observer = view.viewTreeObserver
        // The listener is never removed, so the sheet is expanded again on every later layout
        // pass.
        observer.addOnGlobalLayoutListener {
            PlayerOptionsBottomSheetFragment.expandBottomSheet(this)
        }
    }

    private fun setupViews() {
        // The flags map to options as follows: showHeader controls pause, the activity's readiness
        // controls resume, and showCaptionOption controls release.
        binding.pauseOption.visibility = if (showHeader) View.VISIBLE else View.GONE
        // Throws if the sheet is hosted by any activity other than ExoPlayerActivity.
        val activity = (this.activity as ExoPlayerActivity)
        binding.resumeOption.visibility = if (activity.isFragmentReady()) View.VISIBLE else View.GONE
        binding.releaseOption.visibility = if (showCaptionOption) View.VISIBLE else View.GONE
        binding.releaseOption.setOnClickListener { PlayerOptionsBottomSheetFragment.onFirstOptionClick(activity, this, it) }
        binding.resumeOption.setOnClickListener { PlayerOptionsBottomSheetFragment.onSecondOptionClick(activity, this, it) }
        binding.pauseOption.setOnClickListener { PlayerOptionsBottomSheetFragment.onThirdOptionClick(activity, this, it) }
    }
}
