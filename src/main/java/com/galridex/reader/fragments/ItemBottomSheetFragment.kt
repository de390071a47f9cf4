/*
 * Shows a full-height bottom sheet that hosts a WebViewFragment as a child. newInstance packs ids,
 * titles and a pull-handle flag into the arguments Bundle. onViewCreated hands that same Bundle to
 * the child fragment. onCreateDialog prepares a transparent window that resizes for the keyboard.
 * onStart, once the sheet view exists, forces it expanded, full height and clipped to a rounded
 * background.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentWebViewBinding

class ItemBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The optional names default to empty strings. An explicit null is stored as null, which
         * putString accepts.
         */
        fun newInstance(
            source: String?,
            courseId: String,
            itemId: String,
            courseName: String? = "",
            itemTitle: String? = "",
            moduleName: String? = ""
        ): ItemBottomSheetFragment {
            val frag = ItemBottomSheetFragment()
            val args = Bundle()
            args.putString("COURSE_ID", courseId)
            args.putString("ITEM_ID", itemId)
            args.putString("COURSE_NAME", courseName)
            args.putString("ITEM_TITLE", itemTitle)
            args.putString("MODULE_NAME", moduleName)
            // This flag is always true for sheets built here. It reaches the WebViewFragment
            // because the whole Bundle is forwarded.
            args.putBoolean("SHOW_PULL_HANDLE", true)
            frag.arguments = args
            return frag
        }
    }

    private lateinit var binding: FragmentWebViewBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // A transparent window background leaves only the sheet's own drawable, set in onStart,
        // visible around its rounded outline.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused web inputs stay
        // above it.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because onCreateDialog always builds a BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // If Material's sheet container isn't found, the sheet keeps its default sizing and state.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Together with skipCollapsed, this opens the sheet fully, and a drag down hides it
            // instead of stopping at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true

            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            bottomSheet.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_bottom_sheet)
            // clipToOutline clips the child web content to the background's outline, so it cannot
            // draw over the rounded corners.
            bottomSheet.clipToOutline = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webFragment = WebViewFragment()
        // The child receives this fragment's own argument Bundle, so every key set in newInstance
        // reaches it.
        webFragment.arguments = arguments

        // replace rather than add means that when the view is recreated, any child restored into
        // the container is swapped for a fresh one.
        childFragmentManager.beginTransaction()
            .replace(binding.container.id, webFragment)
            .commit()
    }
}
