/*
 * Fills a prompt screen with localized title, subtitle and button text; tapping the button opens a
 * membership bottom sheet and logs an analytics event, both tagged with the source label
 * community_dashboard.
 */
package com.galridex.reader.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.LockedCommunityFragmentBinding
import com.galridex.reader.utility.AmplitudeUtils
import kotlin.jvm.JvmStatic

class LockedCommunityFragment: HomeFragmentBase() {

    companion object{
        @JvmStatic fun newInstance(): LockedCommunityFragment = LockedCommunityFragment()
    }
    /**
     * Set in onCreateView and read in onViewCreated to fill the three texts.
     */
    lateinit var binding: LockedCommunityFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LockedCommunityFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = applicationLevel.getLocalizedString(R.string.want_to_participate_in_this_conversation, "want_to_participate_in_this_conversation");
        binding.tvSubtitle.text = applicationLevel.getLocalizedString(R.string.join_any_community_to_chat_or_ask_your_questions, "join_any_community_to_chat_or_ask_your_questions");
        binding.btnBecomeMember.text = applicationLevel.getLocalizedString(R.string.become_a_member, "become_a_member");

        // The clicked view is passed along, but showDashboardDialog does not use it.
        binding.btnBecomeMember.setOnClickListener { showDashboardDialog(this, it) }

    }

    private fun showDashboardDialog(fragment: LockedCommunityFragment, view: View) {
        val membershipDialogFragment = MembershipBottomSheetFragment.newInstance("community_dashboard")
        // Shown on the activity's supportFragmentManager rather than childFragmentManager, so the
        // sheet is owned by the activity, not this fragment.
        membershipDialogFragment.show(fragment.requireActivity().supportFragmentManager, membershipDialogFragment.tag)
        // Logged after show is called, with the same label that was given to the sheet.
        AmplitudeUtils.logMembershipDetails("community_dashboard")
    }

}
