/*
 * Shows each entry of an insertion-ordered map as a row whose text is the entry's value and whose
 * left drawable is the resource id held in its key. The key list is copied once at construction,
 * so row order and count follow the map as it was then, while each label is still read from the
 * live map at bind time.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemChannelsOnboardingMainBinding

internal class DrawableLabelAdapter(
    val activity: AppCompatActivity, val linkedHashMap: LinkedHashMap<Int, String>
) : RecyclerView.Adapter<DrawableLabelAdapter.DrawableLabelViewHolder>() {

    val keys = ArrayList(linkedHashMap.keys)

    override fun onBindViewHolder(holder: DrawableLabelViewHolder, position: Int) {
        holder.binding.onboardingText.text = linkedHashMap[keys[position]]
        // The key goes in the left slot as a drawable id, and 0 in the top, right and bottom slots
        // leaves those empty.
        holder.binding.onboardingText.setCompoundDrawablesWithIntrinsicBounds(
            keys[position], 0, 0, 0
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawableLabelViewHolder {
        val binding = ItemChannelsOnboardingMainBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return DrawableLabelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return keys.size
    }

    class DrawableLabelViewHolder(val binding: ItemChannelsOnboardingMainBinding) :
        RecyclerView.ViewHolder(binding.root)
}
