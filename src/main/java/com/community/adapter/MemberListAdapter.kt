/*
 * Shows a list of MemberDetails in a RecyclerView, with an optional loading footer as the last
 * row. The footer is a blank MemberDetails that showFooter appends. While hasFooter is set,
 * getItemViewType reports the last position as the footer type, so onCreateViewHolder inflates a
 * loader row there and a member row everywhere else. removeFooter should run before more members
 * are appended, because the footer test only looks at the last position. Tapping a member row
 * opens a member dialog for non-students.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.ChannelDetailsActivity
import com.community.databinding.ChannelMemberItemBinding
import com.community.databinding.LoaderItemBinding
import com.community.fragments.MemberDialogFragment
import com.community.utils.Community
import com.community.utils.ImageUtil
import com.galridex.reader.community.Member
import com.galridex.reader.community.MemberDetails

class MemberListAdapter(val activity: AppCompatActivity, val membersList: ArrayList<MemberDetails>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val tag: String = "PastSessionAdapter"
    /**
     * View type 0 marks an ordinary member row. It must differ from footerViewType (1) so that the
     * when in onBindViewHolder can tell the two apart.
     */
    private var memberViewType = 0
    private var hasFooter = false
    private val footerViewType = 1

    // Appends an empty item that is shown as the loading footer
    fun showFooter() {
        // The flag is set before the insert, so the new last position already reports the footer
        // type when the row is laid out.
        hasFooter = true
        addMember(MemberDetails())
    }

    /**
     * Returns null only for negative positions. A position past the end throws instead, so callers
     * pass valid indexes or -1.
     */
    fun getMemberAt(position: Int): MemberDetails? {
        return if (position < 0) null else membersList[position]
    }

    fun appendMembers(newGraphyList: List<MemberDetails>) {
        membersList.addAll(newGraphyList)
        // The inserted range starts at the old size. For example, 10 items plus 5 new gives size
        // 15, and the range is 10 to 14 with a count of 5.
        notifyItemRangeInserted(membersList.size - newGraphyList.size, newGraphyList.size)
    }

    /**
     * Drops the last element, which is the blank footer item after showFooter. On an empty list
     * getMemberAt(-1) gives null, so only the flag changes.
     */
    fun removeFooter() {
        hasFooter = false
        val position = membersList.size - 1
        val result =
            getMemberAt(position)
        if (result != null) {
            membersList.remove(result)
            notifyItemRemoved(position)
        }
    }

    fun addAll(newGraphyList: List<MemberDetails>) {
        membersList.addAll(newGraphyList)
        // Unlike appendMembers, this rebinds every row instead of notifying a range.
        notifyDataSetChanged()
    }

    fun addMember(graphy: MemberDetails) {
        membersList.add(graphy)
        notifyItemInserted(membersList.size - 1)
    }

    override fun getItemCount(): Int {
        return membersList.size
    }

    /**
     * Example: with 6 items and the footer on, position 5 gets type 1 and positions 0 to 4 get
     * type 0. With the footer off, every position gets type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == membersList.size - 1 && hasFooter) {
            footerViewType
        } else memberViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            footerViewType -> {
                val bottomLoaderViewHolder: AddMemberViewHolder =
                    holder as AddMemberViewHolder
                bottomLoaderViewHolder.bind()
            }
            memberViewType -> {
                val memberViewHolder: MemberViewHolder =
                    holder as MemberViewHolder
                memberViewHolder.bind(membersList[position], position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        // Any view type other than the footer falls through to a member row.
        if (viewType == footerViewType) {
            val loaderItemBinding =
                LoaderItemBinding.inflate(
                    layoutInflater, parent, false
                )
            return AddMemberViewHolder(activity, loaderItemBinding)
        }
        val memberItemBinding =
            ChannelMemberItemBinding.inflate(
                layoutInflater, parent, false
            )
        return MemberViewHolder(activity, this, memberItemBinding)

    }

    class MemberViewHolder(
        val activity: AppCompatActivity, val adapter: MemberListAdapter,
        val binding: ChannelMemberItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null member leaves the recycled views and the click listener as they were.
         */
        fun bind(memberDetails: MemberDetails, position: Int) {
            val member = memberDetails.member
            if (member != null) {
                ImageUtil.loadRoundedImage(binding.userImage, member.imageUrl)
                val firstName = member.firstName
                val lastName = member.lastName

                // Example: first name "Ana" with no last name gives "Ana". When both names are
                // null or empty, the result is an empty string.
                val name = when {
                    !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() -> "$firstName $lastName"
                    !firstName.isNullOrEmpty() -> firstName
                    !lastName.isNullOrEmpty() -> lastName
                    else -> ""
                }

                binding.nameText.text = name
                // The listener captures this bind's member, so each rebind replaces it with the
                // current row's member.
                itemView.setOnClickListener { onMemberClick(it, member, this) }

            }
        }

        private fun onMemberClick(view: View, member: Member, memberViewHolder: MemberViewHolder) {
            // Only non-students get the member sheet. The casts require the activity to be a
            // ChannelDetailsActivity.
            if (Community.isNonStudent()) {
                MemberDialogFragment.newInstance(
                    member,
                    (memberViewHolder.activity as ChannelDetailsActivity).channelModel
                )
                    .show(
                        (memberViewHolder.activity as ChannelDetailsActivity).supportFragmentManager,
                        "tag_sheet_transaction_fragment"
                    )

            }
        }

    }

    class AddButtonViewHolder(val binding: ChannelMemberItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


    }

}
