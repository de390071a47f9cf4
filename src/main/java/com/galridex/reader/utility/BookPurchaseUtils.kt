package com.galridex.reader.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.ShoppingCartOrderEntity

/**
 * Buying and opening a course. A purchase goes to checkout: the order details screen when the
 * organisation uses checkoutV2, else the billing details screen with the item in the session cart.
 */
object BookPurchaseUtils {

    /** Starts the checkout of quantity x book (a recurring plan when isRecurring). */
    @JvmStatic
    fun startPurchaseFlow(activity: Activity, isRecurring: Boolean, book: BookEntity, quantity: Int, variant: Any?) {
        val session = SessionUtility.getInstance(activity)
        val cartItem = ShoppingCartOrderEntity()
        cartItem.itemJsonObject = book.bookJsonObject
        cartItem.finalGstRate = book.finalGstRate
        cartItem.discount = book.discount
        cartItem.mrp = book.mrp
        cartItem.subTotal = book.price
        cartItem.itemId = book.bookId
        cartItem.itemName = book.title
        cartItem.imageSrc = book.thumbnailUrl
        cartItem.category = book.category
        cartItem.courseType = book.courseType
        cartItem.freeTrial = book.isFreeTrial
        cartItem.trialDays = book.trialDays
        cartItem.setupFee = book.setupFee
        cartItem.recurringCheckoutV2 = isRecurring
        cartItem.signRequired = false
        val intent = if (session.getOrgBoolean("checkoutV2", false)) {
            Intent(activity, OrderDetailsActivity::class.java).putExtra("ITEM", book)
        } else {
            if (session.shoppingCart.none { it.itemId == book.bookId }) session.addToCart(cartItem)
            Intent(activity, BillingDetailsActivity::class.java).putExtra("ITEM", book)
        }
        intent.putExtra("QUANTITY", quantity)
        intent.putExtra("CURRENCY_SYMBOL", AppUtils.getCurrencySymbol(session.currencyCode))
        intent.putExtra("currency_code", session.currencyCode)
        if (variant is java.io.Serializable) {
            intent.putExtra("VARIANT", variant)
        }
        activity.startActivity(intent)
    }

    /** The store's Buy / Add to library: the checkout of one book (a recurring plan when isRecurring). */
    @JvmStatic
    fun purchase(book: BookEntity, context: Context, isRecurring: Boolean) {
        startPurchaseFlow(context as Activity, isRecurring, book, 1, null)
    }

    /** Checkout of the course's recurring (instalment / subscription) plan. */
    @JvmStatic
    fun startRecurringCheckout(activity: Activity, book: BookEntity) {
        startPurchaseFlow(activity, true, book, 1, null)
    }

    /** Opens a bought course (its table of contents). */
    @JvmStatic
    fun openBook(book: BookEntity?, activity: Activity, isCourse: Boolean) {
        book ?: return
        activity.startActivity(
            Intent(activity, CourseTocActivity2::class.java)
                .putExtra("COURSE_ID", book.bookId)
                .putExtra("TITLE", book.title)
                .putExtra("COURSE_TYPE", if (isCourse) "normal" else book.courseType)
        )
    }
}
