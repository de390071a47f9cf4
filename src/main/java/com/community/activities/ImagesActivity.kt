/*
 * Shows a message's image attachments full screen in a swipeable pager, with the sender's name,
 * avatar and post time in a header. onCreate reads everything from the launching intent. The
 * ASSETS list, reduced to image MIME types, feeds ImagePagerAdapter, POSITION picks the first page
 * shown, and MESSAGE fills the header. The back, next and previous buttons act directly on the
 * pager's current item, and destroying the screen records a tracking event with source photo.
 */
package com.community.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.community.R
import com.community.adapter.ImagePagerAdapter
import com.community.databinding.ImageViewerActivityBinding
import com.community.utils.CommunityEventTracker
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.community.utils.setupStatusBar
import com.community.utils.applySecureFlagIfEnabled
import com.community.utils.getMemberDisplayName
import com.community.utils.getTimeAgo
import com.community.utils.parseInstant
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel

class ImagesActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any click listener is attached, so the handlers below can always
     * read it. Reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ImageViewerActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary95)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_images)
        setupStatusBar(binding.contentLayout, false)
        applySecureFlagIfEnabled(this)

        // Only image attachments are shown in the pager
        val elements = intent.getParcelableArrayListExtra<Assets>("ASSETS")?.filter {
            FileTypesUtils.isImage(it.mimeType)
        }

        // elements is null when the intent has no ASSETS extra, and the adapter receives that null
        // unchanged.
        val adapter = ImagePagerAdapter(this, elements)
        binding.imagePager.adapter = adapter
        // POSITION defaults to 0 and is applied as an index into the filtered image-only list, not
        // into the original ASSETS list.
        binding.imagePager.currentItem = intent.getIntExtra("POSITION", 0)
        binding.imagePager.addOnPageChangeListener(PageChangeListener())

        // The message may be absent. Each safe call then passes null on to the name, avatar and
        // time helpers.
        val messageModel: MessageModel? = intent.getParcelableExtra("MESSAGE")
        binding.timeText.text = messageModel?.createdAt?.let { TimeAgo.using(parseInstant(it)!!.toEpochMilli()) }
        binding.nameText.text = getMemberDisplayName(messageModel?.member)

        // The avatar view is given the display name and avatar colour alongside the URL, so the
        // initials view can stand in for the picture.
        ImageUtil.loadImageWithPlaceholder(
            binding.userImage,
            messageModel?.member?.imageUrl,
            binding.initialsText,
            getMemberDisplayName(messageModel?.member),
            messageModel?.member?.avatarColor
        )
        binding.timeText.text = getTimeAgo(messageModel?.createdAt)

        binding.backButton.setOnClickListener { onCloseClicked() }
        binding.nextButton.setOnClickListener { onNextClicked() }
        binding.prevButton.setOnClickListener { onPreviousClicked() }
    }

    /**
     * ViewPager clamps the requested item to its valid range. On page 0 this call stays on page 0,
     * and on the last page next stays on the last page.
     */
    private fun onPreviousClicked() {
        binding.imagePager.currentItem = binding.imagePager.currentItem - 1
    }

    private fun onNextClicked() {
        binding.imagePager.currentItem = binding.imagePager.currentItem + 1
    }

    private fun onCloseClicked() {
        finish()
    }

    /**
     * Runs on every destruction, both after the back button calls finish and when the system
     * recreates the activity, so each one records a photo event.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommunityEventTracker.trackOpenFromSource("photo")
    }

    private class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
}
