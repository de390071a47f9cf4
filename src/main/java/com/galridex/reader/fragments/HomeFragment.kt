package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.entities.BookEntity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The learner's cart (the "Order Dialog Fragment"): one shared instance holds the items added
 * from the store and the landing pages, and shows them as a sheet.
 */
class HomeFragment : BottomSheetDialogFragment() {

    private val cartItems = ArrayList<BookEntity>()

    fun getCartItems(): ArrayList<BookEntity> = cartItems

    fun isCartEmpty(): Boolean = cartItems.isEmpty()

    fun addToCart(item: BookEntity) {
        if (cartItems.none { it.bookId == item.bookId }) cartItems.add(item)
    }

    /** Drops the cached cart so the home screens load it again for the current session. */
    fun refreshHomeData() {
        cartItems.clear()
    }

    /** Called on logout and org switch: nothing of the old session may stay in the cart. */
    fun clearData() {
        cartItems.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_simple_list, container, false)
        view.findViewById<View>(R.id.listBack).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.listTitle).text =
            ApplicationLevel.getInstance().getLocalizedString(R.string.cart, "cart")
        val list = view.findViewById<LinearLayout>(R.id.listContainer)
        for (item in cartItems) {
            ListScreens.addRow(list, item.title, item.price, null)
        }
        ListScreens.showResult(view, ApplicationLevel.getInstance().getLocalizedString(R.string.cartnoitems, "cartnoitems"))
        return view
    }

    companion object {
        private var instance: HomeFragment? = null

        @JvmStatic
        fun getInstance(): HomeFragment = instance ?: HomeFragment().also { instance = it }
    }
}
