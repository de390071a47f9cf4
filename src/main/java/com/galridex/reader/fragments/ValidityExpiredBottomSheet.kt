/*
 * Shows a bottom sheet telling the user that a course or package validity has expired, with a
 * close button and a web button. newInstance sets the expiry flag, the item name and the URL
 * directly as fields and leaves the arguments Bundle empty. onViewCreated picks the title from
 * packageExpired and formats the message with itemName. When the dialog shows, its peek height is
 * set to the measured content height. The web button dismisses the sheet, then launches the course
 * web intent or shows an error toast.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ValidityExpiredBottomSheetBinding
import com.galridex.reader.utility.AppUtils

class ValidityExpiredBottomSheet : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(packageExpired: Boolean, itemName: String, webUrlId: String): ValidityExpiredBottomSheet {
            return ValidityExpiredBottomSheet().apply {
                // The values are held only in these fields. The arguments Bundle assigned below
                // stays empty.
                this.packageExpired = packageExpired
                this.itemName = itemName
                this.webUrl = webUrlId
                arguments = Bundle()
            }
        }
    }

    private lateinit var binding: ValidityExpiredBottomSheetBinding
    private var itemName: String = ""
    private var packageExpired : Boolean = false
    private var webUrl: String? = null
    var applicationLevel: ApplicationLevel = ApplicationLevel.getInstance()
    var subtitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before onCreateDialog runs, so super.onCreateDialog builds
        // the dialog with it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The peek height is applied in the show listener, because binding.content has only been
        // laid out and measured by then.
        dialog.setOnShowListener { di -> onDialogShow(di) }
        return dialog
    }

    private fun onDialogShow(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Matching the peek height to the content block's height lets the collapsed sheet show the
        // whole content at once.
        behavior.peekHeight = binding.content.height
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onWebClicked(view: View) {
        dismiss()
        // A null or empty URL shows a toast instead, with text from
        // ApplicationLevel.getLocalizedString.
        if (!webUrl.isNullOrEmpty()){
            val webIntent = AppUtils.getCourseWebIntent(requireActivity())
            // The URL goes under COURSE_WEB_URL into the intent that AppUtils builds for this
            // activity.
            webIntent.putExtra("COURSE_WEB_URL", webUrl)
            startActivity(webIntent)
        } else {
            Toast.makeText(activity, applicationLevel.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ValidityExpiredBottomSheetBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If packageExpired is true, the package text is used; otherwise the course text is used.
        val title: String = if (packageExpired) {
            getResources().getString(R.string.package_validity_expired)
        } else {
            getResources().getString(R.string.course_validity_expired_title)
        }

        binding.title.setText(title)

        // itemName is the format argument for the message and is "" if newInstance never set it.
        binding.message.setText(getResources().getString(R.string.validity_expired_msg, itemName))

        binding.closeButton.setOnClickListener { v -> onCloseClicked(v) }
        binding.webButton.setOnClickListener { v -> onWebClicked(v) }
    }
}
