/*
 * Lists suggested message texts, one per row. Tapping a row dismisses the suggestion dialog, puts
 * that text into the message fragment's edit field and hides the fragment's tab strip.
 */
package com.community.adapter

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemMessageSuggestionsBinding
import com.community.fragments.MessageFragment
import com.community.fragments.MessageSuggestionsFragment

/**
 * Adapter for the suggested message texts
 */
class UpcomingSessionAdapter(val activity: AppCompatActivity,
                             val messageFragment: MessageFragment,
                             val dialogFragment: MessageSuggestionsFragment,
                             val suggestions: ArrayList<String>) : RecyclerView.Adapter<UpcomingSessionAdapter.UpcomingSessionViewHolder>() {

    val tag = "AnyFeedLiveUpcomingAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingSessionViewHolder {
        return UpcomingSessionViewHolder(ItemMessageSuggestionsBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(holder: UpcomingSessionViewHolder, position: Int) {
        // Positions index the given list directly, so the list must not change without the adapter
        // being notified.
        val text = suggestions[position]

        holder.binding.textMessage.text = text

        holder.binding.textMessage.setOnClickListener {
            // The dialog is dismissed first; setText then replaces any draft already typed, e.g. a
            // draft "hi" becomes the tapped suggestion.
            dialogFragment.dismiss()
            messageFragment.binding?.editMessage?.setText(text)
            messageFragment.binding?.scrollTabs!!.visibility = View.GONE
        }
    }

    /**
     * Class to hold RecyclerView item
     */
    class UpcomingSessionViewHolder(val binding: ItemMessageSuggestionsBinding) : RecyclerView.ViewHolder(binding.root) {
        var timer: CountDownTimer? = null
    }
}
