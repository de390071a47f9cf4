/*
 * Supplies one StoreOffersItemFragment per offer, passing it a JSON string with the offer count
 * and its 1-based position for analytics.
 */
package com.galridex.reader.home.anyfeed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galridex.reader.models.StoreOffersItem
import com.galridex.reader.utility.AmplitudeUtils
import org.json.JSONObject

/**
 * A null manager fails at construction with a NullPointerException from !!.
 */
open class OffersPagerAdapter(manager: FragmentManager?, private val offersItems: ArrayList<StoreOffersItem>) :
    FragmentStatePagerAdapter(manager!!) {

    override fun getCount(): Int {
        return offersItems.size
    }

    override fun getItem(position: Int): Fragment {

        val item: StoreOffersItem = offersItems[position]
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put(AmplitudeUtils.AmplitudePropertyName.totalImages, offersItems.size)
        // For example, the first of three offers gets total 3 and position 1.
        jsonObject.put(AmplitudeUtils.AmplitudePropertyName.positionOfImageTapped, position + 1)

        return StoreOffersItemFragment.newInstance(item, jsonObject.toString())
    }

}
