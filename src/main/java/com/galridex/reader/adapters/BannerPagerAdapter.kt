package com.galridex.reader.adapters

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.galridex.reader.home.anyfeed.OffersPagerAdapter
import com.galridex.reader.models.StoreOffersItem
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.UserProfileUtils
import com.google.gson.Gson

/**
 * The store's banner slider: the organisation's banners as store offers, one
 * StoreOffersItemFragment a page (see [OffersPagerAdapter]); a tap opens the membership plans or
 * the banner's link. Each page sizes its own image from its width, so [heightRatio] is not used.
 */
class BannerPagerAdapter(fragmentManager: FragmentManager, context: Context, heightRatio: Float) :
    OffersPagerAdapter(fragmentManager, ArrayList(Gson().fromJson(
        UserProfileUtils.getBannerArray(SessionUtility.getInstance(context))?.toString() ?: "[]",
        Array<StoreOffersItem>::class.java).asList()))
