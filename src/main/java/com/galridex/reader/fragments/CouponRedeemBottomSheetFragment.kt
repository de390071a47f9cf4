/*
 * Shows a bottom sheet where the user enters a credit code. Apply shows a spinner on the button,
 * disables it, and sends the code through ReaderApiClient.redeemCreditCode. A successful redeem
 * triggers a second request for the balance; its result is shown in a toast, passed to the
 * listener, and then the sheet is dismissed. Every failure path goes through showToast, which
 * turns the button back on. Each callback checks isAdded first, because a reply can arrive after
 * the fragment has been removed.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CouponRedeemBinding
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.ReaderApiClient.RedeemCreditCodeCallback
import com.galridex.reader.utility.ReaderApiClient.UserCreditsCallback
import org.json.JSONObject

class CouponRedeemBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: CouponRedeemBinding
    /**
     * This stays null until setListener receives a non-null value. In that case a redeem still
     * succeeds, but nobody is notified.
     */
    private var listener: OnCreditsRedeemedListener? = null

    interface OnCreditsRedeemedListener {
        fun onCreditsRedeemed(creditBalance: Long)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    /**
     * Ensures the bottom sheet peeks exactly at the height of the sheet container.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener runs after layout, so binding has been set in onCreateView and
        // sheetContainer has a measured height.
        dialog.setOnShowListener { di ->
            val bottomSheet =
                (di as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = binding.sheetContainer.height
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CouponRedeemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text =
            ApplicationLevel.getInstance()
                .getLocalizedString(R.string.redeem_credit_code, "redeem_credit_code")
        binding.codeInput.hint =
            ApplicationLevel.getInstance()
                .getLocalizedString(R.string.enter_credit_code, "enter_credit_code")
        binding.applyButton.text =
            ApplicationLevel.getInstance()
                .getLocalizedString(R.string.apply, "apply")

        binding.applyButton.setOnClickListener { onApplyClicked() }
    }

    private fun onApplyClicked() {
        val code = binding.codeInput.text.toString()
        // Only an empty string is rejected here. A code made only of spaces is still sent.
        if (code.isEmpty()) {
            Toast.makeText(
                activity,
                ApplicationLevel.getInstance()
                    .getLocalizedString(R.string.enter_credit_code, "enter_credit_code"),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The button has to be bound before showProgress is called on it.
        bindProgressButton(binding.applyButton)
        binding.applyButton.isPressed = true
        binding.applyButton.showProgress {
            progressColor = Color.WHITE
            gravity = 2
        }
        // Keeping the button disabled blocks a second request until showToast turns it back on.
        binding.applyButton.isEnabled = false

        // The callback keeps a reference to this fragment so it can reach the fragment's UI when
        // the reply arrives.
        ReaderApiClient.redeemCreditCode(code, CouponApplyCallback(this))
    }

    /**
     * Pops a short toast and re-enables the apply button.
     */
    private fun showToast(message: String) {
        // On success this also runs just before the sheet is dismissed. It restores the label as
        // "Apply".
        binding.applyButton.isEnabled = true
        binding.applyButton.hideProgress("Apply")
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * This is a nested class rather than an inner one, so it only reaches the fragment through the
     * reference passed in.
     */
    class CouponApplyCallback(private val fragment: CouponRedeemBottomSheetFragment) :
        RedeemCreditCodeCallback {

        override fun onError(errorInfo: ErrorInfo?) {
            if (!fragment.isAdded) return
            val msg = fragment.getString(R.string.somethingwentwrong)
            fragment.showToast(msg)
        }

        override fun onSuccess(response: String) {
            if (!fragment.isAdded) return
            val resp = JSONObject(response)
            // A body of {"response":true} goes on to fetch the balance. A body of
            // {"response":false,"error":"Invalid"} shows "Invalid". Any other body shows the
            // generic error.
            if (resp.optBoolean("response", false)) {
                fragment.fetchCreditBalance()
            } else if (resp.has("error")) {
                fragment.showToast(resp.getString("error"))
            } else {
                val msg = fragment.getString(R.string.somethingwentwrong)
                fragment.showToast(msg)
            }
        }
    }

    /**
     * After successfully redeeming credits, fetches the latest balance
     * and notifies the listener.
     */
    private fun fetchCreditBalance() {
        // The request asks for a single record with limit 1 and skip 0, and the balance is read
        // from that first entry.
        val params = hashMapOf("limit" to "1", "skip" to "0")
        ReaderApiClient.fetchUserCredits(params, object : UserCreditsCallback {
                override fun onError(errorInfo: ErrorInfo?) {
                    if (!isAdded) return
                    val msg = getString(R.string.somethingwentwrong)
                    showToast(msg)
                }

                override fun onSuccess(userCredits: String) {
                    if (!isAdded) return
                    // A missing balance field reads as 0. The data array needs at least one entry
                    // for getJSONObject(0) to succeed.
                    val creditBalance =
                        JSONObject(userCredits)
                            .getJSONArray("data")
                            .getJSONObject(0)
                            .optLong("balance", 0L)

                    val msg = ApplicationLevel.getInstance()
                        .getLocalizedString(R.string.redeem_coupon_success_msg, "redeem_coupon_success_msg")
                    showToast(msg)
                    // The listener gets the fetched balance before the sheet closes.
                    // dismissAllowingStateLoss still dismisses the sheet after the host's state
                    // has been saved.
                    listener?.onCreditsRedeemed(creditBalance)
                    dismissAllowingStateLoss()
                }
            })
    }

    /**
     * Registers a listener to receive callbacks when credits are redeemed.
     */
    fun setListener(listener: OnCreditsRedeemedListener?) {
        // A null argument is ignored, so it never clears a listener that was already set.
        listener?.let { this.listener = it }
    }

    companion object {
        @JvmStatic
        fun create(): CouponRedeemBottomSheetFragment =
            CouponRedeemBottomSheetFragment().apply {
                // The arguments bundle is left empty, since the sheet reads nothing from it.
                arguments = Bundle()
            }
    }
}
