/*
 * Supplies a plain screen under HomeFragmentBase that only inflates the pre-transaction layout
 * without attaching it to the container; it adds no behaviour of its own, and onViewCreated simply
 * defers to the base class.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galridex.learn.reader.R
import com.galridex.reader.home.fragments.HomeFragmentBase

class PreTransactionFragment : HomeFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pre_transaction, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
    }

    companion object {
        @JvmStatic
        fun newInstance() = PreTransactionFragment()
    }
}
