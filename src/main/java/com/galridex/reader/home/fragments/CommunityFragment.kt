/*
 * Shows the community tab: it inflates CommunityFragmentBinding, sets a localized title, then
 * hosts a CommunityFeedFragment inside its own view, using the shared applicationLevel from
 * HomeFragmentBase.
 */
package com.galridex.reader.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CommunityFragmentBinding
import com.galridex.reader.fragments.CommunityFeedFragment
import kotlin.jvm.JvmStatic

class CommunityFragment: HomeFragmentBase() {

    companion object{
        /**
         * Takes no arguments, so no Bundle is set and every instance starts the same way.
         */
        @JvmStatic fun newInstance(): CommunityFragment = CommunityFragment()
    }
    /**
     * Set in onCreateView; reading it before then throws, as with any lateinit property.
     */
    lateinit var binding: CommunityFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CommunityFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so binding is already assigned here.
        binding.tvTitle.text = applicationLevel.getLocalizedString(R.string.community, "community");

        // The feed sits in childFragmentManager, so it follows this fragment's lifecycle; replace
        // keeps a single feed in community_feed_container each time the view is created.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.community_feed_container, CommunityFeedFragment())
            .commit()
    }

}
