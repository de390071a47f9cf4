/*
 * Lets the user pick one product variant in a bottom sheet and reports it back to the caller.
 * After newInstance, the caller must call setPlans and setVariantSelectedListener before the view
 * is created: onViewCreated dismisses the sheet at once when plans is null, and confirm invokes
 * the lateinit callback. The adapter reports each selection change through onPlanChanged, which
 * rebuilds the enroll label. Confirm dismisses the sheet and passes the first selected variant, or
 * null if none is selected.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.PickPlanBottomSheetBinding
import com.galridex.reader.adapters.PricingPlansAdapterNew
import com.galridex.reader.entities.ProductVariantOld

class PickPlanBottomSheetFragment : BottomSheetDialogFragment(), PlanVariantListener {

    var appLevel: ApplicationLevel =
        ApplicationLevel.getInstance()
    /**
     * Kept both in the field and in the arguments; onCreate prefers the argument, so the id
     * survives recreation, while plans and the callback live only in memory.
     */
    private var planId: String = ""
    private lateinit var binding: PickPlanBottomSheetBinding

    lateinit var onVariantSelectedCallBack: (ProductVariantOld?) -> Unit
    var currencySymbol: String? = null
    private var plans: ArrayList<ProductVariantOld>? = null

    fun setVariantSelectedListener(onVariantSelectedCallBack: (ProductVariantOld?) -> Unit) {
        this.onVariantSelectedCallBack = onVariantSelectedCallBack
    }

    fun setPlans(planList: ArrayList<ProductVariantOld>?) {
        // Every flag is cleared, so no variant starts selected and confirming before a choice
        // passes null.
        planList?.forEach {
            it.isSelected = false
        }
        this.plans = planList
    }

    companion object {
        fun newInstance(planId: String): PickPlanBottomSheetFragment {
            val fragment = PickPlanBottomSheetFragment()
            val args = Bundle()
            fragment.planId = planId
            args.putString("plan_id", planId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field value is kept if no argument is present.
        planId = arguments?.getString("plan_id") ?: planId
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogin = super.onCreateDialog(savedInstanceState)
        dialogin.setOnShowListener {
            adjustPeekHeight(it)
        }
        return dialogin
    }


    private fun adjustPeekHeight(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).apply {
            // Read in the show listener, after layout, so the content height is measured; the
            // collapsed sheet then shows all of its content.
            peekHeight = binding.contentLayout.height
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PickPlanBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currencySymbol = appLevel.sessionUtility.currencyCode

        // setting header text
        binding.tvHeader.text = appLevel.getLocalizedString(R.string.pick_a_plan, "pick_a_plan")
        // Without plans, the sheet closes and skips all further setup.
        val initialPlans = plans ?: run {
            dismiss()
            return
        }
        // The list must have at least one entry here; the label starts from the first plan.
        binding.btnEnroll.text = buildButtonLabel(initialPlans[0])

        // handle dismiss click
        binding.ivClose.setOnClickListener {
            onDismissClicked(it)
        }

        // An empty list leaves the RecyclerView without an adapter, and confirm would then fail on
        // the cast.
        plans?.also { plans ->
            if (plans.isNotEmpty()) {
                val pricingPlansAdapter =
                    PricingPlansAdapterNew(
                        requireContext(),
                        plans,
                        currencySymbol ?: "",
                        this,
                        planId
                    )
                binding.rvPlans.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = pricingPlansAdapter

                }
            }
        }

        binding.btnEnroll.setOnClickListener {
            onConfirmClicked(it)
        }
        binding.rvPlans.setOnTouchListener(PickPlanTouchListener())
    }

    /**
     * Stops the sheet's container from taking the gesture, so dragging the list scrolls it and
     * does not move the sheet; returning true consumes the event.
     */
    internal class PickPlanTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

            // Disallow the touch request for parent scroll on touch of child view
            v?.getParent()?.requestDisallowInterceptTouchEvent(true);
            v?.onTouchEvent(event);
            return true;
        }
    }

    private fun onDismissClicked(it: View?) {
        dismiss()
    }

    private fun onConfirmClicked(it: View) {
        dismiss()
        // The selection is read from the adapter's items, which hold the flags the user changed.
        onVariantSelectedCallBack((binding.rvPlans.adapter as PricingPlansAdapterNew).items.firstOrNull { it.isSelected })
    }


    /**
     * Fills "{{final_price}}" with the symbol and the first validity price, e.g. "Pay
     * {{final_price}}" with "₹" and 499 gives "Pay ₹499". A missing or empty label falls back to
     * the localized enroll_now text.
     */
    private fun buildButtonLabel(it: ProductVariantOld): String {
        val buyButtonLabel = it.buyButtonLabel
        var buttonLabel = if (buyButtonLabel != null) {
            // replacing the placeholder with price
            buyButtonLabel.replace(
                "{{final_price}}",
                currencySymbol + it.validityVariants?.get(0)?.price
            )
                ?: appLevel.getLocalizedString(
                    R.string.enroll_now, "enroll_now"
                )
        } else appLevel.getLocalizedString(R.string.enroll_now, "enroll_now")

        if (buttonLabel.isEmpty()) buttonLabel =
            appLevel.getLocalizedString(R.string.enroll_now, "enroll_now")
        return buttonLabel
    }

    /**
     * Called by the adapter when the user picks another variant, so the button shows that
     * variant's price.
     */
    override fun onPlanChanged(it: ProductVariantOld) {
        binding.btnEnroll.text = buildButtonLabel(it)
    }
}
