/*
 * Lists the promo codes that apply to an order. Each card shows the code, the saving against
 * orderAmount, an HTML description and an Apply button. Labels come from ApplicationLevel's
 * localized strings. The button sends the chosen code back to the hosting activity. That host is
 * either OrderDetailsActivity directly or BillingDetailsActivity through its
 * paymentDetailsFragment.
 */
package com.galridex.reader.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.PromoCodeItemBinding
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.models.ApplicablePromoCodesItem
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.formatDoubleTrimmed

/**
 * appliedCode marks which card gets the recommended label, and orderAmount is the base for every
 * card's saving.
 */
class PromoCodeAdapter(
    val activity: Activity,
    currenySymbol: String,
    private val appliedCode: String?,
    val orderAmount: Double,
    val items: ArrayList<ApplicablePromoCodesItem>
) :
    RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder>() {
    val tag = "PromoCodeAdapter"

    private val applicationLevel = ApplicationLevel.getInstance()

    /**
     * Any host other than these two activities makes the cast throw ClassCastException. A null
     * paymentDetailsFragment skips the call.
     */
    private fun onApplyClicked(item: ApplicablePromoCodesItem, v: View) {
        if (activity is OrderDetailsActivity) {
            activity.applyPromoCode(item.code)
        } else {
            (activity as BillingDetailsActivity).paymentDetailsFragment?.applyPromoCode(item.code)
        }
    }


    /**
     * Labels are reset on each bind, and the string name passed with each resource is the key
     * handed to getLocalizedString.
     */
    private fun bindLabels(holder: PromoCodeViewHolder) {
        holder.binding.txtRecommended.text =
            applicationLevel.getLocalizedString(R.string.recommended, "recommended")
        holder.binding.btnApply.text = applicationLevel.getLocalizedString(
            R.string.apply, "apply"
        )

    }

    private val currencySymbol = currenySymbol

    /**
     * The saving is rounded to two decimals by Math.round(x * 100) / 100.0, so 100 - 66.666 =
     * 33.334 becomes 3333.4, rounds to 3333 and shows as 33.33.
     */
    override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {

        bindLabels(holder)
        val item = items[position]

        holder.binding.txtCode.text = item.code
        // The saving shown is orderAmount minus discountedAmount in the currency's cents, so 500 and 420 give 80. A null
        // discountedAmount counts as 0, which shows the whole order amount.
        holder.binding.txtSave.text = applicationLevel.getLocalizedString(
            R.string.save, "save"
        ) + " " + currencySymbol + formatDoubleTrimmed(Math.round((orderAmount - (item.discountedAmount ?: 0.0)) * 100) / 100.0)

        // The recommended label appears only on the card matching appliedCode and only when more
        // than one code is listed. With a single code it stays hidden even if that code is
        // applied.
        if (item.code.equals(appliedCode) && items.size > 1) {
            holder.binding.txtRecommended.visibility = View.VISIBLE
        } else {
            holder.binding.txtRecommended.visibility = View.GONE
        }

        // with(GenUtil) brings GenUtil's setHtmlText extension into scope. The string marks the
        // code, the percent with its off label, and the capped amount in bold.
        with(GenUtil) { holder.binding.txtDescription.setHtmlText(
            applicationLevel.getLocalizedString(
                R.string.use, "use"
            ) + " <b>" + item.code + "</b> " + applicationLevel.getLocalizedString(
                R.string.and_get_upto, "and_get_upto"
            ) + " <b>" + formatDoubleTrimmed(item.discountValue) + "% " + applicationLevel.getLocalizedString(
                R.string.off, "off"
            ) + "</b>. " + applicationLevel.getLocalizedString(
                R.string.max_discount, "max_discount"
            ) + ": " + "<b>" + currencySymbol + formatDoubleTrimmed(item.maxDiscountValue) + "</b>"
        ) }

        // A new listener is set on every bind and replaces the one from whatever item a recycled
        // holder showed before, so a tap always applies the current card's code.
        holder.binding.btnApply.setOnClickListener {
            onApplyClicked(
                item, it

            )
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PromoCodeViewHolder {
        // Inflates with the activity's LayoutInflater, without attaching to parent, because
        // RecyclerView adds the view.
        val binding = PromoCodeItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return PromoCodeViewHolder(
            binding
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class PromoCodeViewHolder(
        val binding: PromoCodeItemBinding
    ) : RecyclerView.ViewHolder(binding.getRoot())
}
