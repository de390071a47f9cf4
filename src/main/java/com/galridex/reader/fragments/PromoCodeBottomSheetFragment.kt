/*
 * Lists the promo codes that apply to an order in a bottom sheet and lets the user type a code to
 * apply. newInstance packs an optional PromoCodeModel and the payable amount into arguments.
 * onViewCreated reads them, moves the best code to the front of the list and hands the list to
 * PromoCodeAdapter, or shows the empty state instead. Apply sends the typed code to
 * OrderDetailsActivity, or otherwise to BillingDetailsActivity's payment fragment. The public
 * showError and resetPromoInput switch the input between its error and normal states.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.PromoCodesBinding
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.adapters.PromoCodeAdapter
import com.galridex.reader.models.ApplicablePromoCodesItem
import com.galridex.reader.models.PromoCodeModel
import com.galridex.reader.utility.SessionUtility

class PromoCodeBottomSheetFragment : BottomSheetDialogFragment() {

    private val TAG = "PromoCodeBottomSheetFragment"

    private lateinit var mSessionUtility: SessionUtility

    /**
     * The binding is assigned in onCreateView. Because it is lateinit, calling showError or
     * resetPromoInput before the view exists throws.
     */
    lateinit var binding: PromoCodesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_promo_codes, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This only needs the binding, which onCreateView has already set.
        applyLocalizedText()

        mSessionUtility = SessionUtility.getInstance(requireActivity())

        val promoCodeModel = arguments?.getParcelable<PromoCodeModel>("RESPONSE_PROMO_CODE")

        // The session's currency code is shown as the symbol. An empty code falls back to the
        // currency_symbol string resource.
        var currencySymbol = mSessionUtility.currencyCode!!
        if (currencySymbol.isEmpty()) currencySymbol = resources.getString(R.string.currency_symbol)

        val applicablePromoList = promoCodeModel?.applicablePromoCodes

        // The list appears only when the model exists and has at least one applicable code. A null
        // model, a null list or an empty list shows the empty container.
        if (promoCodeModel != null && !applicablePromoList.isNullOrEmpty()) {
            binding.promoListContainer.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.GONE

            // The cast does not copy, so the reordering below changes the model's own list in
            // place.
            val promoList = applicablePromoList as ArrayList<ApplicablePromoCodesItem>

            // Move the best promo code to the top of the list
            val bestPromoIndex = promoList.indexOfFirst { it.code.contains(promoCodeModel.bestPromoCode) }
            // The match is by substring: the first code containing bestPromoCode counts. For
            // example, with [A, B, C] where B matches, the index is 1, so B is removed and
            // reinserted at 0, giving [B, A, C]. Index 0 means it is already first, and -1 means
            // no match; in both cases the order is left unchanged.
            if (bestPromoIndex > 0) {
                val bestPromo = promoList[bestPromoIndex]
                promoList.removeAt(bestPromoIndex)
                promoList.add(0, bestPromo)
            }

            // The adapter gets the currency symbol, the best code, the payable amount and the
            // reordered list.
            binding.recyclerView.adapter = PromoCodeAdapter(
                requireActivity(),
                currencySymbol,
                promoCodeModel.bestPromoCode,
                arguments?.getDouble("TOTAL_PAYABLE_AMOUNT")!!,
                promoList
            )
        } else {
            binding.promoListContainer.visibility = View.GONE
            binding.emptyContainer.visibility = View.VISIBLE
        }

        binding.clearButton.setOnClickListener {
            resetPromoInput()
        }

        binding.applyButton.setOnClickListener {
            // Apply does nothing while the input is empty.
            if (binding.promoCodeInput.text?.isNotEmpty() == true) {
                val fragment = activity

                // Despite its name, fragment holds the host activity. Any host other than
                // OrderDetailsActivity is cast to BillingDetailsActivity. If its
                // paymentDetailsFragment is null, the safe call skips applying the code.
                if(fragment is OrderDetailsActivity){
                    fragment.applyPromoCode(binding.promoCodeInput.text.toString())
                }else{
                    (fragment as BillingDetailsActivity).paymentDetailsFragment?.applyPromoCode(binding.promoCodeInput.text.toString())
                }
            }
        }
    }

    /**
     * Every label and hint is set from the localization lookup, using the resource id together
     * with its key name.
     */
    private fun applyLocalizedText(){
        val applicationLevel = ApplicationLevel.getInstance()

        binding.applyButton.text =
            applicationLevel.getLocalizedString(R.string.apply, "apply")

        binding.availableOffersText.text =
            applicationLevel.getLocalizedString(R.string.available_offers, "available_offers")

        binding.promoCodeInput.hint =
            applicationLevel.getLocalizedString(R.string.enter_promo_code, "enter_promo_code")

        binding.noPromoCodesText.text =
            applicationLevel.getLocalizedString(R.string.oops_nno_promo_codes_available, "oops_nno_promo_codes_available")

        binding.invalidPromoText.text =
            applicationLevel.getLocalizedString(R.string.invalid_promo_code_try_again, "invalid_promo_code_try_again")
    }

    /**
     * Restores the normal state: the error text and Clear are hidden, Apply is shown, the border
     * uses the primary colour and the input is emptied.
     */
    fun resetPromoInput(){
        binding.invalidPromoText.visibility = View.GONE
        binding.clearButton.visibility = View.GONE
        binding.applyButton.visibility = View.VISIBLE

        binding.promoInputCard.strokeColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)

        binding.promoCodeInput.setText("")
    }

    /**
     * Keeps the typed text, shows the error, and puts Clear in place of Apply with an
     * error-coloured border. The user clears the input before Apply comes back.
     */
    fun showError(){
        binding.invalidPromoText.visibility = View.VISIBLE
        binding.clearButton.visibility = View.VISIBLE
        binding.applyButton.visibility = View.GONE

        binding.promoInputCard.strokeColor = ContextCompat.getColor(requireContext(), R.color.colorError40)
    }

    companion object{

        /**
         * JvmStatic lets Java call this as a static method. A null mResponsePromoCode makes the
         * sheet show its empty state.
         */
        @JvmStatic
        fun newInstance(
            mResponsePromoCode: PromoCodeModel? = null,
            payableAmount : Double
        ): PromoCodeBottomSheetFragment {
            val fragment = PromoCodeBottomSheetFragment()

            val bundle = Bundle()
            bundle.putParcelable("RESPONSE_PROMO_CODE", mResponsePromoCode)
            bundle.putDouble("TOTAL_PAYABLE_AMOUNT", payableAmount)
            fragment.arguments = bundle

            return fragment
        }
    }
}
