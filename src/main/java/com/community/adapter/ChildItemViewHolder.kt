/*
 * Wraps the channel entity item binding so expandable adapter rows can reach its views.
 */
package com.community.adapter

import com.community.databinding.ChannelEntityItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class ChildItemViewHolder(val binding: ChannelEntityItemBinding) : ExpandableAdapter.ViewHolder(binding.root)
