/*
 * Holds the loader row that MemberListAdapter shows as its footer, and binding it changes nothing.
 */
package com.community.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.LoaderItemBinding

class AddMemberViewHolder(val activity: Context, val binding: LoaderItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {


    fun bind() {}


}
