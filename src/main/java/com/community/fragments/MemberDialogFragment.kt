/*
 * Shows a community member's profile in a bottom sheet and sends one tracking event when it opens.
 * newInstance stores the member, the channel and an optional message uuid in the arguments under
 * fixed keys. onCreateView inflates the data-binding layout. onViewCreated reads the same keys
 * back, fills the photo, name, email and join date, and wires the close button before tracking.
 * The keys written in newInstance and read in onViewCreated must match for the view to be filled.
 */
package com.community.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.R
import com.community.databinding.DialogChannelMemberBinding
import com.community.utils.CommunityEventTracker
import com.community.utils.ImageUtil
import com.community.utils.formatShortDate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.CourseDetail
import com.galridex.reader.community.Member
import kotlin.jvm.JvmStatic

class MemberDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogChannelMemberBinding

    companion object {
        @JvmStatic
        fun newInstance(
            member: Member,
            channelModel: ChannelModel?,
            messageId: String? = null
        ): MemberDialogFragment =
            MemberDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("USER", member)
                    putString("messageUuid", messageId)
                    putParcelable("CHANNEL", channelModel)
                }
            }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_channel_member,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing USER leaves the name, email and join date as the layout defines them, but the
        // tracking call below still runs.
        val user = arguments?.getParcelable<Member>("USER")
        val course = arguments?.getParcelable<CourseDetail>("COURSE_DETAIL")
        val channelModel = arguments?.getParcelable<ChannelModel>("CHANNEL")
        val messageId = arguments?.getString("messageUuid")
        user?.let {
            ImageUtil.loadRoundedImage(
                binding.ivUser,
                it.profileImage
            )
            // A null or empty last name shows the first name alone, with no trailing space; "Sam"
            // with a null last name gives "Sam".
            if (it.lastName.isNullOrEmpty())
                binding.txtName.text = it.firstName
            else
                binding.txtName.text = "${it.firstName} ${it.lastName}"
            val email = it.email
            // A null email hides the row with GONE so it takes no space; an empty string still
            // shows an empty row.
            if (email != null) {
                binding.txtEmail.visibility = View.VISIBLE
                binding.txtEmail.text = email
            } else {
                binding.txtEmail.visibility = View.GONE
            }
            binding.ivClose.setOnClickListener(::onCloseClicked)
            val joinedOn = it.joinedDate
            if (joinedOn != null) {
                binding.txtJoinDate.visibility = View.VISIBLE
                binding.txtJoinDate.text = "joined ${formatShortDate(joinedOn)}"
            } else
                binding.txtJoinDate.visibility = View.GONE

        }

        // Without a COURSE_DETAIL argument, course is null and both ids are sent as null.
        val cId = course?.cId
        val courseId = course?.courseId
        // The tracked source follows the host activity's type: "message" for an AppCompatActivity
        // host, null for any other host.
        val source = if (activity is AppCompatActivity) {
            "message"
        } else if (activity is AppCompatActivity) {
            "channel_details"
        } else {
            null
        }
        CommunityEventTracker.trackChannelDetailsAction(
            channelModel = channelModel,
            cId = cId,
            courseId = courseId,
            source = source,
            sourceMessageUuid = messageId
        )
    }
}
