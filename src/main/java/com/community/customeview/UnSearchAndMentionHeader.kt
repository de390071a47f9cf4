/*
 * A header view for search, mentions and bookmarks screens, built on a LinearLayout and filled
 * from a view-binding layout. Property setters and setData switch the title, subtitle, close
 * button, progress indicator and search area between visible and GONE. The back and cancel
 * callbacks are read when the click happens, so they can be assigned at any time after
 * construction. The close button empties the search field before it calls the cancel callback.
 */
package com.community.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.community.databinding.SearchAndMentionHeaderBinding
import com.community.utils.SearchTab

class UnSearchAndMentionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's views to this header as its own children.
     */
    private val binding = SearchAndMentionHeaderBinding.inflate(LayoutInflater.from(context), this)

    val searchEditText: EditText = binding.searchInput
    /**
     * This is the same view whose click listener is set in init, so replacing that listener from
     * outside also drops the clearing of the input.
     */
    val cancelBtn: ImageView = binding.closeButton

    var onBackClickListener: (() -> Unit)? = null

    private var onCancelClickListener: (() -> Unit)? = null
    /**
     * The setter shows the title view only when the value is non-empty; an empty value sets it to
     * GONE so it takes no space. The initial "" does not run the setter, so the title starts with
     * whatever visibility the layout gives it.
     */
    var title: String = ""
        set(value) {
            field = value
            if (value.isEmpty()) {
                binding.titleText.visibility = View.GONE
            } else {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = value
            }
        }
    /**
     * Works the same way as title, for the subtitle view.
     */
    var subtext: String = ""
        set(value) {
            field = value
            if (value.isEmpty()) {
                binding.subtitleText.visibility = View.GONE
            } else {
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = value
            }
        }
    var isShowCancelIcon: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.closeButton.visibility = View.VISIBLE
            } else {
                binding.closeButton.visibility = View.GONE
            }
        }

    var isShowSearchLoader: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.searchProgress.visibility = View.VISIBLE
            } else {
                binding.searchProgress.visibility = View.GONE
            }
        }
    /**
     * Shows or hides searchLayout as a whole, not only an icon.
     */
    fun setSearchIconVisible(visible: Boolean) {
        if (visible) {
            binding.searchLayout.visibility = View.VISIBLE
        } else {
            binding.searchLayout.visibility = View.GONE
        }
    }

    init {
        // onBackClick listener
        binding.backButton.setOnClickListener {
            onBackClickListener?.invoke()
        }

        // Cancel button listener (clears input and triggers callback)
        binding.closeButton.setOnClickListener {
            // Clearing the field first means any text listener sees empty input before the cancel
            // callback runs.
            binding.searchInput.setText("")
            onCancelClickListener?.invoke()
        }
    }

    /**
     * Populates the header based on a structured data object.
     * This method automatically updates the title and subtitle based on the fragment type.
     */
    fun setData(headerType: SearchAndMentionHeaderData) {
        // This writes to the views directly and does not go through the title and subtext setters.
        // Those properties keep their old values, and a title hidden earlier stays hidden. SEARCH
        // shows the subtitle even when subText is the default "".
        when (headerType.getFragmentType()) {
            SearchTab.SEARCH -> {
                binding.titleText.text = headerType.getTitle()
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = headerType.getSubText()
                setSearchIconVisible(true)
            }

            SearchTab.MENTIONS -> {
                binding.titleText.text = headerType.getTitle()
                binding.subtitleText.visibility = View.GONE
                setSearchIconVisible(false)
            }

            SearchTab.BOOKMARKS -> {
                binding.titleText.text = headerType.getTitle()
                binding.subtitleText.visibility = View.GONE
                setSearchIconVisible(false)
            }
        }
    }

    fun setOnCancelClickListener(listener: (() -> Unit)?) {
        onCancelClickListener = listener
    }

    /**
     * Returns the listener set through setOnCancelClickListener, or null if none has been set.
     */
    fun getOnCancelClickListener(): (() -> Unit)? {
        return onCancelClickListener
    }

    /**
     * A data class to hold all the necessary information for the [UnSearchAndMentionHeader].
     *
     * @param title The main title to display.
     * @param subText The subtitle text to display.
     * @param fragmentType An enum to determine the header's behavior and appearance.
     */
    data class SearchAndMentionHeaderData(
        private val title: String,
        private val subText: String = "",
        private val fragmentType: SearchTab
    ) {

        /**
         * The three properties are private and are read only through these getters. Data-class
         * equality and copy still cover all three.
         */
        fun getTitle(): String {
            return title
        }

        fun getSubText(): String {
            return subText
        }


        fun getFragmentType(): SearchTab {
            return fragmentType
        }
    }


}
