/*
 * Shows a bottom sheet that compares a direct payment with Google Play billing and reports which
 * one the user picks. newInstance packs the two totals, the gateway, the currency symbol and the
 * coin name into the arguments, and attaches the selection listener straight to the instance.
 * populateViews reads the arguments back, stores the price difference as savingsAmount and fills
 * every label. A ReaderStateViewModel owned by this fragment carries three LiveData flags:
 * enabledState switches which option looks selected, visibleState hands that choice to the
 * listener and closes the sheet, and completedState closes both the sheet and an
 * OrderDetailsActivity host.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentPaymentOptionsBinding
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.listeners.BooleanChangeListener
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.formatDoubleTrimmed
import com.galridex.reader.viewmodels.ReaderStateViewModel

class PaymentOptionsBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var viewModel: ReaderStateViewModel

    /**
     * Google Play total minus direct total, set by populateViews and read by
     * updatePaymentOptionViews for the savings badge; it stays 0.0 until populateViews runs.
     */
    private var savingsAmount: Double = 0.0
    /**
     * Google Play total, kept as the base that the savings percentage is measured against.
     */
    private var googleBillingAmount: Double = 0.0
    /**
     * Set on the instance by newInstance rather than through the arguments bundle, so it is null
     * whenever the fragment is created without newInstance.
     */
    private var paymentSelectionListener: BooleanChangeListener? = null

    private lateinit var binding: FragmentPaymentOptionsBinding

    companion object {
        fun newInstance(
            totalPayableAmount: Double,
            totalPayableGoogleBillingAmount: Double,
            paymentGateway: String,
            currencySymbol: String,
            digitalCoin: String,
            paymentSelectionListener: BooleanChangeListener? = null
        ): PaymentOptionsBottomSheetFragment {
            val paymentOptionsBottomSheetFragment = PaymentOptionsBottomSheetFragment()
            val args = Bundle()
            // These keys must match the strings populateViews reads; a key that is absent reads
            // back as 0.0 for doubles or null for strings.
            args.putDouble("TOTAL_PAYABLE_AMOUNT", totalPayableAmount)
            args.putDouble("TOTAL_PAYABLE_GOOGLE_BILLING_AMOUNT", totalPayableGoogleBillingAmount)
            args.putString("PAYMENT_GATEWAY", paymentGateway)
            args.putString("CURRENCY_SYMBOL", currencySymbol)
            args.putString("DIGITAL_COIN", digitalCoin)
            paymentOptionsBottomSheetFragment.arguments = args
            paymentOptionsBottomSheetFragment.paymentSelectionListener = paymentSelectionListener
            return paymentOptionsBottomSheetFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet theme before the dialog is built in onCreateDialog.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The peek height is set when the dialog is shown, not here, because onCreateDialog runs
        // before onCreateView, so binding is not yet initialized at this point.
        dialog.setOnShowListener { di ->
            adjustBottomSheetPeekHeight(this, di)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentOptionsBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) ties the view model to this fragment rather than the host
        // activity, so its states belong to this sheet alone.
        viewModel = ViewModelProvider(this)[ReaderStateViewModel::class.java]
        // Handing the view model to the data-binding layout gives the layout's bindings access to
        // its states.
        binding.model = viewModel

        // populateViews sets savingsAmount and googleBillingAmount, which the enabledState
        // observer needs for the direct-payment badge.
        populateViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // A cancel, such as a back press or a tap outside the sheet, also ends the host activity
        // through finishActivity.
        dialog?.setOnCancelListener { di ->
            handleDialogCancel(this, di)
        }
        viewModel.completedState.observe(viewLifecycleOwner, Observer { b ->
            handlePaymentFinished(this, b)
        })

        // True marks Google Play as the chosen option, and false marks direct payment.
        viewModel.enabledState.observe(viewLifecycleOwner, Observer { b ->
            updatePaymentOptionViews(this, b)
        })

        // A true value confirms the choice: the listener receives the current enabledState, and
        // the sheet closes.
        viewModel.visibleState.observe(viewLifecycleOwner, Observer { b ->
            notifyPaymentSelected(this, b)
        })
    }

    private fun notifyPaymentSelected(fragment: PaymentOptionsBottomSheetFragment, b: Boolean) {
        if (b) {
            // Passes enabledState.value, so true tells the listener that Google Play was chosen
            // and false that direct payment was chosen.
            if (fragment.paymentSelectionListener != null) fragment.paymentSelectionListener!!.onValueChanged(
                fragment.viewModel.enabledState.value!!
            )
            if (fragment.dialog != null) fragment.dialog!!.dismiss()
        }
    }


    private fun updatePaymentOptionViews(fragment: PaymentOptionsBottomSheetFragment, b: Boolean) {
        if (b) {
            fragment.binding.googlePlayRadioButton.isChecked = true
            fragment.binding.googlePlayOptionLayout.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_rounded_corner_blue)
            fragment.binding.directPaymentRadioButton.isChecked = false
            fragment.binding.directPaymentOptionLayout.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_rounded_corner_grey)
            // With Google Play selected, the badge shows the no-extra-saving text in neutral
            // colours instead of a percentage.
            fragment.binding.savePercentageText.text =
                fragment.resources.getString(R.string.no_additional_saving)
            fragment.binding.savePercentageText.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorNeutral50
                )
            )
            fragment.binding.savePercentageText.background =
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.color.colorNeutral95
                )
        } else {
            fragment.binding.googlePlayRadioButton.isChecked = false
            fragment.binding.googlePlayOptionLayout.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_rounded_corner_grey)
            fragment.binding.directPaymentRadioButton.isChecked = true
            fragment.binding.directPaymentOptionLayout.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_rounded_corner_blue)
            // Example: a direct total of 80.0 and a Google Play total of 100.0 give savingsAmount
            // 20.0, so this yields the figure 20 before the percent sign is appended.
            val formattedSavePercentage =
                fragment.formatSavePercentage(fragment.savingsAmount, fragment.googleBillingAmount)
            // The localized lookup receives the formatted figure with the percent sign already
            // appended.
            fragment.binding.savePercentageText.text =
                ApplicationLevel.getInstance().getLocalizedFormattedString(R.string.save_percentage, "save_percentage","$formattedSavePercentage%")
            fragment.binding.savePercentageText.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorCheckGreen
                )
            )
            fragment.binding.savePercentageText.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.color.colorCheckGreen50)
        }
    }

    private fun formatSavePercentage(savings: Double, total: Double): String {
        // Savings as a share of the Google Play total; a total of 0.0 makes this Double division
        // give NaN or Infinity instead of throwing.
        val savePercentage = (savings / total) * 100
        val rounded = AppUtils.roundOff(savePercentage)
        return formatDoubleTrimmed(rounded)
    }

    private fun handlePaymentFinished(fragment: PaymentOptionsBottomSheetFragment, b: Boolean) {
        // Only a true value acts; false leaves the sheet and the activity open.
        if (b) {
            if (fragment.dialog != null) fragment.dialog!!.dismiss()
            fragment.finishActivity()
        }
    }

    private fun handleDialogCancel(fragment: PaymentOptionsBottomSheetFragment, di: DialogInterface) {
        fragment.finishActivity()
    }

    private fun finishActivity() {
        // Only an OrderDetailsActivity host is finished; any other host stays open.
        if (activity is OrderDetailsActivity) {
            (activity as OrderDetailsActivity).finish()
        }
    }

    private fun populateViews() {
        val applicationLevel = ApplicationLevel.getInstance()
        val currencySymbol = arguments?.getString("CURRENCY_SYMBOL")
        // arguments?.getDouble is null only when there are no arguments; a missing key reads as
        // 0.0.
        val totalPayableAmount = arguments?.getDouble("TOTAL_PAYABLE_AMOUNT")
        val totalPayableGoogleBillingAmount =
            arguments?.getDouble("TOTAL_PAYABLE_GOOGLE_BILLING_AMOUNT") ?: 0.0
        googleBillingAmount = totalPayableGoogleBillingAmount
        val paymentGateway = arguments?.getString("PAYMENT_GATEWAY")
        val digitalCoin = arguments?.getString("DIGITAL_COIN")
        // For example, 100.0 - 80.0 gives 20.0; the value turns negative when the direct price is
        // higher than the Google Play price.
        savingsAmount = totalPayableGoogleBillingAmount.minus(totalPayableAmount ?: 0.0)
        val saveAmount =
            formatDoubleTrimmed(AppUtils.roundOff(savingsAmount))

        // The symbol and the rounded figure are joined into one format argument here, while the
        // payable-amount strings below take them as two separate arguments.
        binding.saveAmountText.text =
            applicationLevel.getLocalizedFormattedString(R.string.save_amount, "save_amount","$currencySymbol$saveAmount")
        binding.directPaymentTitleText.text =
            applicationLevel.getLocalizedFormattedString(R.string.pay_directly_via, "pay_directly",paymentGateway)
        binding.directPayableAmountText.text = applicationLevel.getLocalizedFormattedString(
            R.string.payable_amount, "payable_amount",currencySymbol,
            formatDoubleTrimmed(
                AppUtils.roundOff(
                    totalPayableAmount
                        ?: 0.0
                )
            )
        )
        binding.googlePlayPayableAmountText.text =
            applicationLevel.getLocalizedFormattedString(R.string.payable_amount, "payable_amount",currencySymbol,
                formatDoubleTrimmed(
                    AppUtils.roundOff(
                        googleBillingAmount
                    )
                )
            )

        binding.googlePlayTitleText.text =
            applicationLevel.getLocalizedString(R.string.pay_via_google_play, "google_billing_pay")
        binding.directPaymentMessageText.text =
            applicationLevel.getLocalizedFormattedString(R.string.default_payment_msg1, "promocode_applicable",digitalCoin)
        binding.directSupportedMethodText.text =
            applicationLevel.getLocalizedString(R.string.play_with_supported_method, "supported_method")
        binding.googlePlayMessageText.text =
            applicationLevel.getLocalizedString(R.string.billing_payment_msg1, "earn_play_points")
        binding.googlePlaySupportedMethodText.text =
            applicationLevel.getLocalizedString(R.string.play_with_supported_method, "supported_method")
        binding.btnProceedToPayment.text =
            applicationLevel.getLocalizedString(R.string.proceed_to_payment, "proceed_to_payment")
    }


    // Opens the sheet tall enough to show its whole content.
    private fun adjustBottomSheetPeekHeight(fragment: PaymentOptionsBottomSheetFragment, di: DialogInterface) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast matches; the Material
        // sheet container is then looked up by its id to reach its behavior.
        val bottomSheetDialog = di as BottomSheetDialog
        val view = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(view)
        behavior.peekHeight = fragment.binding.contentLayout.height
    }
}
