/*
 * Shows one store offer as a tappable image and sends a tap either to a membership sheet or to a
 * link. newInstance packs the offer and an analytics JSON string into the fragment arguments, and
 * onCreate reads them back. onCreateView inflates the binding and calls bindImage, which builds
 * the image URL and resizes the image from its width after layout. A tap runs handleItemClick,
 * which sends an analytics event and then chooses where the offer's url leads.
 */
package com.galridex.reader.home.anyfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.databinding.StoreOffersBinding
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.models.StoreOffersItem
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.UserProfileUtils
import org.json.JSONObject

class StoreOffersItemFragment : Fragment() {

    /**
     * Null until onCreate reads the arguments; every later step reads it through safe calls.
     */
    private var storeOffer: StoreOffersItem? = null
    var eventData: JSONObject = JSONObject()
    /**
     * Assigned in onCreateView, so bindImage and the click handlers must run only after inflation.
     */
    lateinit var binding: StoreOffersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            eventData =
                JSONObject(bundle.getString(ArgumentKeys.eventDataKey) ?: "")
            storeOffer =
                bundle.getParcelable(ArgumentKeys.storeOfferKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoreOffersBinding.inflate(inflater, container, false)
        bindImage()
        return binding.root
    }

    private fun bindImage() {
        // Posted so the width is read after the view has been measured; before layout it is 0.
        binding.offerImage.post {
            updateImageHeight(this)
        }
        val domainName = ApplicationLevel.getInstance().getOrgDomain()
        var imageUrl = storeOffer?.imageUrl
        // Anything not starting with "http" is prefixed with the app's domain
        if (imageUrl?.startsWith("http") != true) {
            imageUrl = "https://$domainName$imageUrl"
        }
        ImagePickerUtils.loadPlaceholderImage(
            binding.offerImage, imageUrl
        )
        binding.offerImage.setOnClickListener {
            handleItemClick(this, it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(storeOffer: StoreOffersItem?, eventObject: String) =
            StoreOffersItemFragment().apply {
                // The framework keeps these arguments when the fragment is recreated, so onCreate
                // can rebuild its state from them.
                arguments = Bundle().apply {
                    putParcelable(ArgumentKeys.storeOfferKey, storeOffer)
                    putString(ArgumentKeys.eventDataKey, eventObject)
                }
            }
    }

    private fun updateImageHeight(fragment: StoreOffersItemFragment) {
        fragment.binding.offerImage.layoutParams.height =
            GenUtil.scaleCompact(fragment.binding.offerImage.width.toFloat())
    }

    private fun handleItemClick(fragment: StoreOffersItemFragment, view: View) {
        // Tracking runs inside try, so an analytics failure cannot stop the navigation below.
        try {
            val containsHttp = fragment.storeOffer?.url?.contains("http")
            // The value is true, false, or null when there is no url; with org.json, putting null
            // removes the key.
            fragment.eventData.put(AmplitudeUtils.AmplitudePropertyName.SOURCE, containsHttp)
            AmplitudeUtils.sendEvent(
                AmplitudeUtils.AmplitudeEventName.storeSliderImageTapped,
                fragment.eventData
            )

        } catch (e: Exception) {
            // Analytics errors are ignored
        }

        val sessionUtils = SessionUtility.getInstance(fragment.context)
        val domainName = ApplicationLevel.getInstance().getOrgDomain()
        val learnDomainName = sessionUtils.domainName
        // A url counts as in-domain if it contains either the organisation domain or the session's
        // domain name.
        if (fragment.storeOffer?.url?.contains(domainName) == true || fragment.storeOffer?.url?.contains(
                learnDomainName
            ) == true
        ) {
            fragment.storeOffer?.let {
                // Membership links open the bottom sheet; if the fragment has no activity, the
                // handler returns and nothing opens.
                if (it.url?.contains("/membership") == true) {
                    MembershipBottomSheetFragment.newInstance(
                        "store_image_slider"
                    ).show(
                        fragment.activity?.supportFragmentManager ?: return,
                        "membership_sheet_tag"
                    )
                } else {
                    UserProfileUtils.openLink(
                        fragment.activity,
                        fragment.storeOffer?.url,
                        false,
                        false
                    )
                }
            }
        } else {
            // Urls outside both domains, including a null url, go to the same openLink call as
            // in-domain links that are not membership links.
            UserProfileUtils.openLink(
                fragment.activity,
                fragment.storeOffer?.url,
                false,
                false
            )
        }
    }
}
