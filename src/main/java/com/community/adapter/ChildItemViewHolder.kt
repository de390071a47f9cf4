package com.community.adapter

import com.community.databinding.ChannelEntityItemBinding
import pokercc.android.expandablerecyclerview.b_2

/**
 * Wraps a channel entity item binding so the adapter can reach its views directly.
 */
class ChildItemViewHolder(val binding: ChannelEntityItemBinding) : b_2.d_2(binding.root)
