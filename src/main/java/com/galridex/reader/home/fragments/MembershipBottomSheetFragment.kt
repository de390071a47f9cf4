/*
 * Shows a bottom sheet that loads a membership model from the API, fills up to three plan cards
 * (yearly, quarterly, monthly) with prices, discounts and billing text, and sends a tapped plan to
 * checkout. newInstance stores the source, a preselected plan period and a renewal flag in the
 * arguments. onViewCreated starts loadMembership, whose success callback runs bindModel, and
 * bindModel first calls applyPlanColors, which copies planPeriod and renewalFlag out of the
 * arguments. The callback reads renewalFlag only after bindModel returns, so that order matters.
 * Each card click may block non-memV1 models on the Cashfree check, then logs the tap, launches
 * checkout and dismisses the sheet.
 */
package com.galridex.reader.home.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentMembershipBottomSheetBinding
import com.galridex.reader.adapters.MembershipBenefitsAdapter
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.Subscription
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.MembershipCheckout
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.roundToTwoDecimals
import com.galridex.reader.utility.showToast

class MembershipBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentMembershipBottomSheetBinding
    /**
     * Stays empty until applyPlanColors reads it from the arguments; the renewal auto-click
     * compares it against "monthly", "yearly" and "quarterly".
     */
    private var planPeriod = ""
    /**
     * Stays false until applyPlanColors runs. When true, the load callback clicks the preselected
     * card, which takes the user straight into checkout.
     */
    private var renewalFlag = false

    /**
     * These initializers run once when the fragment object is built, so the gateway, currency and
     * Cashfree permission are fixed for the life of this instance.
     */
    var appLevel: ApplicationLevel = ApplicationLevel.getInstance()
    private val paymentGateway: String = appLevel.sessionUtility.paymentGateway
    val currencyCode: String = appLevel.sessionUtility.currencyCode
    private val isCashfreeAllowed: Boolean = appLevel.sessionUtility.isMultiCurrencySupported

    companion object {
        /**
         * A null renewal becomes false through the == true check. A null planPeriod is stored as
         * null and later read back as an empty string in applyPlanColors.
         */
        fun newInstance(source: String?, planPeriod: String? = null, renewal: Boolean? = false): MembershipBottomSheetFragment {
            val sheet = MembershipBottomSheetFragment()
            sheet.arguments = Bundle().apply {
                putString(ArgumentKeys.source, source)
                putString(ArgumentKeys.planPeriod, planPeriod)
                putBoolean(ArgumentKeys.RENEWAL_FLAG, renewal == true)
            }
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The peek height depends on a laid-out view, so it is set in the show listener rather
        // than at creation.
        dialog.setOnShowListener { onDialogShow(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMembershipBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvHeading.text = appLevel.getLocalizedString(R.string.choose_a_membership_plan,"choose_a_membership_plan")
        binding.ivClose.setOnClickListener(::onCloseClick)
        loadMembership()
    }

    private fun loadMembership() {
        ReaderApiClient.fetchMembership(object : ReaderApiClient.MembershipCallback {
            override fun onMembershipLoaded(membershipModel: MembershipModel) {
                // The network reply can arrive after the fragment is detached or its view is
                // destroyed, and binding would then point at a dead view.
                if (!isAdded || view == null) return
                bindModel(membershipModel)
                // This must come after bindModel, because renewalFlag and planPeriod are only
                // filled inside applyPlanColors. performClick runs the card listeners set in
                // bindModel. A planPeriod outside the three values triggers no click.
                if (renewalFlag) {
                    when (planPeriod) {
                        "monthly" -> binding.cardMonthly.performClick()
                        "yearly" -> binding.cardYearly.performClick()
                        "quarterly" -> binding.cardQuarterly.performClick()
                    }
                }
            }

            // The toast gets a null message when error is null. dismissAllowingStateLoss closes
            // the sheet without throwing if the host state has already been saved.
            override fun onError(error: ErrorInfo?) {
                showToast(error?.message)
                dismissAllowingStateLoss()
            }
        })
    }

    private fun onDialogShow(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // The cast is non-null, so it throws if the dialog has no design_bottom_sheet view.
        val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        // The collapsed sheet shows as much height as layoutPeek measures at the moment the dialog
        // is shown.
        behaviour.peekHeight = binding.layoutPeek.height
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Shows a message and returns true when the gateway is Cashfree and Cashfree is not allowed
    private fun rejectCashfree(paymentGateway: String): Boolean {
        // A case-sensitive substring test: "cashfree_upi" is rejected, while "Cashfree" passes. It
        // only rejects when isCashfreeAllowed is false.
        if (!isCashfreeAllowed && paymentGateway.contains("cashfree")) {
            showToast(appLevel.getLocalizedString(R.string.membership_not_allowed_cashfree,"membership_not_allowed_cashfree"))
            return true
        }
        return false
    }

    private fun bindModel(membershipModel: MembershipModel) {
        // Runs first because it also loads planPeriod and renewalFlag, which the load callback
        // reads right after this method returns.
        applyPlanColors(membershipModel)
        binding.tvMembershipTitle.text = membershipModel.title
        ImagePickerUtils.loadImage(binding.ivMembershipCover, membershipModel.coverImageUrl, R.drawable.membership_cover)
        binding.rvBenefits.adapter = MembershipBenefitsAdapter(requireContext(), membershipModel.benefits)

        binding.rvBenefits.minimumHeight = 0

        // Counts the enabled plans among the three found and is sent to analytics. For example,
        // enabled yearly and monthly plans with a disabled or missing quarterly plan give 2, and
        // the quarterly card is hidden.
        var subCount = 0
        // find returns the first subscription whose period ends with the suffix, so "plan_yearly"
        // matches. A null subscriptions list leaves all three null, hides every card and keeps
        // subCount at 0.
        val yearlySub = membershipModel.subscriptions?.find { it.subscriptionRecurPeriod.endsWith("yearly") }
        val quarterlySub = membershipModel.subscriptions?.find { it.subscriptionRecurPeriod.endsWith("quarterly") }
        val monthlySub = membershipModel.subscriptions?.find { it.subscriptionRecurPeriod.endsWith("monthly") }

        if (yearlySub?.enabled == true) subCount++ else binding.cardYearly.setVisibility(View.GONE)
        if (quarterlySub?.enabled == true) subCount++ else binding.cardQuarterly.setVisibility(View.GONE)
        if (monthlySub?.enabled == true) subCount++ else binding.cardMonthly.setVisibility(View.GONE)

        val source = arguments?.getString(ArgumentKeys.source)
        // Each listener captures subCount and the subscription found above when the model is
        // bound, so later changes are not seen.
        binding.cardMonthly.setOnClickListener { onMonthlyClick(membershipModel, source, subCount, monthlySub) }
        binding.cardYearly.setOnClickListener { onAnnualClick(membershipModel, source, subCount, yearlySub) }
        binding.cardQuarterly.setOnClickListener { onQuarterlyClick(membershipModel, source, subCount, quarterlySub) }

        // A null model currency falls back to "INR".
        val currencySymbol = AppUtils.getCurrencySymbol(membershipModel.currency ?: "INR")

        // Text is filled for every matching subscription, including disabled ones whose cards are
        // hidden. If two subscriptions share a suffix, the last one sets the text while the click
        // handler uses the first one found above.
        membershipModel.subscriptions?.forEach {
            if (it.subscriptionRecurPeriod.endsWith("monthly")) {
                // The monthly price is shown as is, without the per-month division used by the
                // other plans.
                binding.tvMonthlyPrice.text = currencySymbol + it.subscriptionAmount
                if ((it.subscriptionDiscount ?: 0.0) > 0.0) {
                    binding.tvMonthlyDiscount.visibility = View.VISIBLE
                    binding.tvMonthlyDiscountedPrice.visibility = View.VISIBLE
                    binding.tvMonthlyDiscount.text = "${it.subscriptionDiscount?.toInt()}${appLevel.getLocalizedString(R.string.per_discount,"per_discount")}"
                    // When a discount exists, the original price gets a strikethrough and the
                    // discounted price appears beside it.
                    binding.tvMonthlyPrice.paintFlags = binding.tvMonthlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvMonthlyDiscountedPrice.text = currencySymbol + "${it.subscriptionDiscountedAmount} "
                }

                binding.tvMonthlyTitle.text = appLevel.getLocalizedString(R.string.monthly,"monthly")
                binding.tvMonthlyPerMonth.text = appLevel.getLocalizedString(R.string.slash_month,"slash_month")
                binding.tvMonthlyBilling.text = appLevel.getLocalizedString(R.string.recurring_monthly_billing,"recurring_monthly_billing")
            } else if (it.subscriptionRecurPeriod.endsWith("yearly")) {
                // The yearly card shows a monthly equivalent: an amount of 1200 becomes 1200 / 12
                // = 100 before rounding. A null amount shows as 0.
                binding.tvYearlyPrice.text = currencySymbol + roundToTwoDecimals((it.subscriptionAmount ?: 0.0) / 12)
                if ((it.subscriptionDiscount ?: 0.0) > 0.0) {
                    binding.tvYearlyDiscount.visibility = View.VISIBLE
                    binding.tvYearlyDiscountedPrice.visibility = View.VISIBLE
                    binding.tvYearlyDiscount.text = "${it.subscriptionDiscount?.toInt()}${appLevel.getLocalizedString(R.string.per_discount,"per_discount")}"
                    binding.tvYearlyPrice.paintFlags = binding.tvYearlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvYearlyDiscountedPrice.text = currencySymbol + roundToTwoDecimals((it.subscriptionDiscountedAmount ?: 0.0) / 12) + " "
                }

                binding.tvYearlyTitle.text = appLevel.getLocalizedString(R.string.yearly,"yearly")
                binding.tvYearlyPerMonth.text = appLevel.getLocalizedString(R.string.slash_month,"slash_month")

                // The "billed yearly" line shows the full-year total. It uses the discounted total
                // when that is above zero and falls back to the undiscounted amount otherwise.
                if ((it.subscriptionDiscountedAmount ?: 0.0) > 0.0) {
                    binding.tvYearlyBilling.text = appLevel.getLocalizedString(R.string.billed_yearly,"billed_yearly") + currencySymbol + "${it.subscriptionDiscountedAmount}"
                } else {
                    binding.tvYearlyBilling.text = appLevel.getLocalizedString(R.string.billed_yearly,"billed_yearly") + currencySymbol + "${it.subscriptionAmount}"
                }
            } else if (it.subscriptionRecurPeriod.endsWith("quarterly")) {
                // The quarterly card also shows a monthly equivalent: 300 / 3 = 100 before
                // rounding.
                binding.tvQuarterlyPrice.text = currencySymbol + roundToTwoDecimals((it.subscriptionAmount ?: 0.0) / 3)
                if ((it.subscriptionDiscount ?: 0.0) > 0.0) {
                    binding.tvQuarterlyDiscount.visibility = View.VISIBLE
                    binding.tvQuarterlyDiscountedPrice.visibility = View.VISIBLE
                    binding.tvQuarterlyDiscount.text = "${it.subscriptionDiscount?.toInt()}${appLevel.getLocalizedString(R.string.per_discount,"per_discount")}"
                    binding.tvQuarterlyPrice.paintFlags = binding.tvQuarterlyPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvQuarterlyDiscountedPrice.text = currencySymbol + roundToTwoDecimals((it.subscriptionDiscountedAmount ?: 0.0) / 3) + " "
                }

                binding.tvQuarterlyTitle.text = appLevel.getLocalizedString(R.string.quarterly,"quarterly")
                binding.tvQuarterlyPerMonth.text = appLevel.getLocalizedString(R.string.slash_month,"slash_month")

                // Like the yearly line, this shows the full three-month total, preferring a
                // positive discounted amount.
                if ((it.subscriptionDiscountedAmount ?: 0.0) > 0.0) {
                    binding.tvQuarterlyBilling.text = appLevel.getLocalizedString(R.string.billed_every_3_months,"billed_every_3_months") + currencySymbol + "${it.subscriptionDiscountedAmount}"
                } else {
                    binding.tvQuarterlyBilling.text = appLevel.getLocalizedString(R.string.billed_every_3_months,"billed_every_3_months") + currencySymbol + "${it.subscriptionAmount}"
                }
            }
        }

        // The loader is swapped for the content only after every field has been filled.
        binding.layoutLoader.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE
    }

    private fun onMonthlyClick(membershipModel: MembershipModel, source: String?, subCount: Int, monthlySub: Subscription?) {
        // memV1 models skip the Cashfree check entirely. Others stop here, with a toast and the
        // sheet left open, when rejectCashfree returns true.
        if (!membershipModel.memV1) {
            if (rejectCashfree(paymentGateway)) return
        }

        // The analytics labels are "monthly", "annual" and "quarter", which differ from the
        // planPeriod values "yearly" and "quarterly".
        AmplitudeUtils.logMembershipPlanTapped("monthly", subCount, ApplicationLevel.getInstance().sessionUtility.isLoggedIn, source, membershipModel.id)
        // Passes the subscription that bindModel found for this period, together with the whole
        // model.
        MembershipCheckout.launchMembershipCheckout(requireActivity(), appLevel.sessionUtility, monthlySub, membershipModel, null)
        // The sheet closes after checkout is launched. The loss-allowing variant avoids a throw if
        // the activity state is already saved.
        dismissAllowingStateLoss()
    }

    private fun onAnnualClick(membershipModel: MembershipModel, source: String?, subCount: Int, yearlySub: Subscription?) {
        if (!membershipModel.memV1) {
            if (rejectCashfree(paymentGateway)) return
        }

        // Logged as "annual" even though the model and arguments call this plan "yearly".
        AmplitudeUtils.logMembershipPlanTapped("annual", subCount, ApplicationLevel.getInstance().sessionUtility.isLoggedIn, source, membershipModel.id)
        MembershipCheckout.launchMembershipCheckout(requireActivity(), appLevel.sessionUtility, yearlySub, membershipModel, null)
        dismissAllowingStateLoss()
    }

    private fun onQuarterlyClick(membershipModel: MembershipModel, source: String?, subCount: Int, quarterlySub: Subscription?) {
        if (!(membershipModel.memV1)) {
            if (rejectCashfree(paymentGateway)) return
        }

        // Logged as "quarter". Otherwise the flow matches the monthly and annual handlers.
        AmplitudeUtils.logMembershipPlanTapped("quarter", subCount, ApplicationLevel.getInstance().sessionUtility.isLoggedIn, source, membershipModel.id)
        MembershipCheckout.launchMembershipCheckout(requireActivity(), appLevel.sessionUtility,quarterlySub, membershipModel, null)
        dismissAllowingStateLoss()
    }

    /**
     * Besides coloring, this sets the planPeriod and renewalFlag fields that the load callback
     * depends on, so it must run before those fields are read.
     */
    private fun applyPlanColors(membershipModel: MembershipModel) {
        val args = arguments
        planPeriod = args?.getString(ArgumentKeys.planPeriod) ?: ""
        renewalFlag = args?.getBoolean(ArgumentKeys.RENEWAL_FLAG, false) == true

        // A preselected period takes priority, and the "recommended" badge is then never shown.
        // Any non-empty value other than "yearly" or "monthly", for example "weekly", falls into
        // the quarterly branch.
        if (planPeriod.isNotEmpty()) {
            if (planPeriod == "yearly") {
                binding.cardYearly.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.cardYearly.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.tvYearlyTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral95))
                binding.tvYearlyDiscount.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral95))
                binding.tvYearlyDiscountedPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
                binding.tvYearlyBilling.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral90))
                binding.tvYearlyPerMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
                binding.tvYearlyPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
            } else if (planPeriod == "monthly") {
                binding.cardMonthly.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.cardMonthly.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.tvMonthlyTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral95))
                binding.tvMonthlyDiscount.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral95))
                binding.tvMonthlyDiscountedPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
                binding.tvMonthlyBilling.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral90))
                binding.tvMonthlyPerMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
                binding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
            } else {
                binding.cardQuarterly.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.cardQuarterly.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.tvQuarterlyTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral95))
                binding.tvQuarterlyDiscount.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral95))
                binding.tvQuarterlyDiscountedPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
                binding.tvQuarterlyBilling.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral90))
                binding.tvQuarterlyPerMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
                binding.tvQuarterlyPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorNeutral99))
            }
        } else if (!membershipModel.recommendedPlan.isNullOrEmpty()) {
            val recommendedText: String = appLevel.getLocalizedString(R.string.recommended,"recommended")
            if (membershipModel.recommendedPlan == "yearly") {
                binding.tvYearlyRecommended.text = recommendedText
                binding.tvYearlyRecommended.visibility = View.VISIBLE
            } else if (membershipModel.recommendedPlan == "monthly") {
                binding.tvMonthlyRecommended.text = recommendedText
                binding.tvMonthlyRecommended.visibility = View.VISIBLE
            } else if (membershipModel.recommendedPlan == "quarterly") {
                binding.tvQuarterlyRecommended.text = recommendedText
                binding.tvQuarterlyRecommended.visibility = View.VISIBLE
            }
        }
    }

}
