package com.galridex.reader.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.galridex.learn.reader.R
import com.galridex.reader.customviews.composeviews.ChatScreen
import com.galridex.reader.customviews.compseviews.PrivateChatScreen
import com.galridex.reader.fragments.WebinarBottomSheetFragment
import com.galridex.reader.fragments.WebinarPlayerFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.viewmodels.ChatViewModel
import com.galridex.reader.viewmodels.PollViewModelFactory
import com.galridex.reader.viewmodels.PrivateChatViewModel
import com.google.android.exoplayer2.ExoPlayer

/**
 * Plays a large-scale webinar's live stream (the intent's data URI) from "SEEK_TO", titled with
 * "ITEM_TITLE"; the options sheet stops, pauses or resumes playback. Screen capture is blocked
 * when the academy asks for it. Below the player, the class's chat ("ITEM_ID"'s room, "CHAT_TOKEN") unless
 * "CHAT_ENABLED" is off, and the learner's private chat with the host ("ADMIN_ID") unless "PRIVATE_CHAT_ENABLED" is off.
 * Back and the sheet's Stop are the learner leaving: RESULT_OK, on which the class's room closes too. A stream that
 * ends (its playlist ends) closes the player with RESULT_CANCELED, which the room reads as the class having ended.
 */
class LargeScaleWebinarActivity : BaseActivity() {

    private var playerFragment: WebinarPlayerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mApp.isScreenshotSecurityEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(R.layout.activity_large_scale_webinar)
        findViewById<TextView>(R.id.webinarTitle).text = intent.getStringExtra("ITEM_TITLE").orEmpty()
        onBackPressedDispatcher.addCallback(this) { setResult(RESULT_OK); finish() }
        findViewById<View>(R.id.webinarOptions).setOnClickListener {
            WebinarBottomSheetFragment().show(supportFragmentManager, "webinar_options")
        }
        val fragment = WebinarPlayerFragment.newInstance(
            intent.data?.toString(), intent.getLongExtra("SEEK_TO", 0L), intent.getBooleanExtra("IS_STREAM_ENDED", false)
        )
        playerFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.webinarPlayer, fragment).commitNow()
        if (intent.getBooleanExtra("CHAT_ENABLED", true)) {
            val chat = ViewModelProvider(this, PollViewModelFactory(
                intent.getStringExtra("ITEM_ID").orEmpty(), mSessionUtility.userFirstName.orEmpty(),
                intent.getStringExtra("CHAT_TOKEN").orEmpty(), intent.getStringExtra("ADMIN_ID").orEmpty(),
                mApp.userId.orEmpty(), intent.getBooleanExtra("USER_BLOCKED_FOR_CHAT", false), application
            ))[ChatViewModel::class.java]
            findViewById<ComposeView>(R.id.webinarChat).apply { visibility = View.VISIBLE }.setContent { ChatScreen(chat) }
        }
        if (intent.getBooleanExtra("PRIVATE_CHAT_ENABLED", true)) {
            val privateChat = ViewModelProvider(this, viewModelFactory { initializer {
                PrivateChatViewModel(intent.getStringExtra("ITEM_ID").orEmpty(), mApp.userId.orEmpty(),
                    mSessionUtility.userFirstName.orEmpty(), intent.getStringExtra("CHAT_TOKEN"), intent.getStringExtra("ADMIN_ID").orEmpty())
            } })[PrivateChatViewModel::class.java]
            findViewById<ComposeView>(R.id.webinarPrivateChat).apply { visibility = View.VISIBLE }.setContent { PrivateChatScreen(privateChat) }
        }
    }

    private val player: ExoPlayer? get() = playerFragment?.getPlayer()

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun pausePlayback() {
        player?.pause()
    }

    fun resumePlayback() {
        player?.play()
    }

    fun stopPlayback() {
        player?.stop()
        setResult(RESULT_OK)
        finish()
    }

}
