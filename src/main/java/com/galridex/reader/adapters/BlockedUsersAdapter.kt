/*
 * Lists the learner's blocked members in list_row rows, showing only the name with the subtitle
 * hidden. A tap opens a ReportBlockDialogFragment with this adapter as its listener and unblock
 * arguments. The dialog reports back through onUserBlockStateChanged, and an unblocked id removes
 * its row from the adapter's own copy of the list.
 */
package com.galridex.reader.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.community.BlockedUser
import com.galridex.reader.fragments.ReportBlockDialogFragment
import com.galridex.reader.models.BlockedUsersList

/**
 * The members the learner blocked; tapping one asks to unblock them (ReportBlockDialogFragment
 * in unblock mode) and drops the row once they are unblocked.
 */
class BlockedUsersAdapter(
    private val activity: FragmentActivity,
    blockedUsers: BlockedUsersList?
) : RecyclerView.Adapter<BlockedUsersAdapter.BlockedUserViewHolder>(), ReportBlockDialogFragment.OnUserBlockUnblockListener {

    /**
     * Copies the given list, or starts empty when it is null, so removing rows here leaves the
     * caller's list unchanged.
     */
    private val users = ArrayList<BlockedUser>(blockedUsers.orEmpty())

    class BlockedUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val subtitle: TextView = view.findViewById(R.id.rowSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder =
        BlockedUserViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false))

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        val user = users[position]
        holder.title.text = user.name
        holder.subtitle.visibility = View.GONE
        holder.itemView.setOnClickListener {
            // The adapter is passed as the dialog's listener, so the unblock result comes back to
            // onUserBlockStateChanged.
            val dialog = ReportBlockDialogFragment.newInstance(this)
            dialog.arguments = Bundle().apply {
                putBoolean("IS_UNBLOCK_USER", true)
                putString("NAME", user.name)
                putString("userID", user.uuid)
            }
            dialog.show(activity.supportFragmentManager, "unblock_user")
        }
    }

    /**
     * Block events are ignored. For an unblock, the first row with that uuid is removed with a
     * single-item notification; an id not in the list changes nothing.
     */
    override fun onUserBlockStateChanged(userId: String, blocked: Boolean) {
        if (blocked) return
        val index = users.indexOfFirst { it.uuid == userId }
        if (index >= 0) {
            users.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
