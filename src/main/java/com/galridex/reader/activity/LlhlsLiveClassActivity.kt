/*
 * Shows the screen a learner waits on before, during and after a live class, and hands off to
 * LargeScaleWebinarActivity once the stream can play. onCreate reads the launch extras into fields
 * and a LiveClassResponse, registers the view-model observers, and then runs updateLiveState.
 * updateLiveState either starts a countdown, shows a message and polls the server every 5 seconds,
 * shows an end message, or opens the player. Each fetched response copies timeToLive, chat token
 * and host into fields and then runs updateLiveState again. The timer and pending polls are
 * cancelled in onDestroy, and the player's result decides whether this screen closes.
 */
package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ui.askai.AskAiButton
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityClxLiveClassBinding
import com.galridex.reader.fragments.ItemBottomSheetFragment
import com.galridex.reader.models.LiveClassResource
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.AvatarBotUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import com.galridex.reader.viewmodels.LiveClassViewModel
import listeners.FragmentInteractionListener

class LlhlsLiveClassActivity : AppCompatActivity(), FragmentInteractionListener {

    /**
     * Throws if read before onCreate assigns _binding, so every view access must come after the
     * layout is inflated.
     */
    private val binding get() = _binding!!
    private var _binding: ActivityClxLiveClassBinding? = null
    /**
     * Valid only after onCreate creates the view model; observeViewModel and loadLiveClass depend
     * on that.
     */
    private val viewModel get() = _viewModel!!
    private var _viewModel: LiveClassViewModel? = null
    private lateinit var applicationLevel: ApplicationLevel

    private var itemId: String = ""
    private var adminId: String = ""
    private var courseId: String = ""
    /**
     * Assigned with a non-null assertion in buildResponseFromIntent, so a launch without
     * START_DATE throws there.
     */
    private lateinit var startDate: String
    private var itemTitle: String? = null
    /**
     * Not used on this screen; it is only forwarded to the player.
     */
    private var seekTo: Long = 0
    private var videoDuration: Int = 0
    private var chatToken: String? = null
    private var privateChatMessageLimit: Long = 0
    private var groupChatMessageLimit: Long = 0
    private var courseType: String? = null
    private var isSample: Boolean = false
    private var isCompleted: Boolean = false
    /**
     * Seconds until the class goes live, since startCountdown multiplies it by 1000. It comes from
     * the intent, from restored state, or from each fetched response, and every countdown tick
     * decrements it.
     */
    private var timeToLive: Long = 0
    private var allowDiscussion: Boolean = false
    private var allowWaterMark: Boolean = false
    private var chatEnabled: Boolean = false
    private var privateChatEnabled: Boolean = false
    private var userBlockedForChat: Boolean = false
    private var courseName: String = ""
    private var moduleName: String = ""
    /**
     * Consulted only when the stream has ended, where it replaces the post-class message.
     */
    private var recordingAvailableSoon: Boolean = false
    private var extraMessage: String? = null
    private var courseAssetType: String = ""
    /**
     * Holds at most one running timer, because startCountdown cancels the previous one before it
     * stores a new one.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Created during construction, so its retries run on the main thread; onDestroy removes any
     * that are still queued.
     */
    private val pollHandler = Handler()

    /**
     * The steps run in this order because each one needs the one before: binding before any view
     * access, fields from the intent before the first updateLiveState, and observers before any
     * fetch that polling can start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_clx_live_class)

        setupEdgeToEdgeInsetPadding(binding.clMain, false)

        _viewModel = ViewModelProvider(this)[LiveClassViewModel::class.java]
        applicationLevel = ApplicationLevel.getInstance()

        // Keep screen on during video playback
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Disable screenshots if required
        if (applicationLevel.isScreenshotSecurityEnabled()) {
            // Passing FLAG_SECURE as both value and mask turns it on without changing other flags;
            // the window then cannot be captured in screenshots or recordings.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        val response = buildResponseFromIntent(savedInstanceState)
        observeViewModel()
        updateLiveState(response)
        setupCloseButton()

        // The Ask button is set up only when the avatar bot is not shown. It reads itemId, so it
        // must run after buildResponseFromIntent.
        if (!AvatarBotUtils.shouldShowBot(ApplicationLevel.getInstance().sessionUtility)) {
            setupAskButton()
        }
    }

    /**
     * When there is no network the fetch is skipped, so no response arrives and no further poll is
     * scheduled from it.
     */
    private fun loadLiveClass() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchLiveClassDetail(courseId, itemId)
        }
    }

    /**
     * Splits the extras into two places. Values that updateLiveState and the player read from the
     * response go into response.resource; the rest go into fields. String extras that are absent
     * leave the resource's own values untouched. Chat flags default to true, and the message
     * limits default to 100 and 500.
     */
    private fun buildResponseFromIntent(savedInstanceState: Bundle?): LiveClassResponse {
        val response = LiveClassResponse()
        response.resource = LiveClassResource()

        val intent = intent

        // Calling toString on a null String yields the text "null", so a missing ITEM_ID,
        // COURSE_ID, COURSE_NAME or ADMIN_ID becomes that four-letter text rather than empty.
        itemId = (intent.getStringExtra("ITEM_ID") as String?).toString()
        courseAssetType = (intent.getStringExtra("COURSE_ASSET_TYPE") as String?).toString()
        response.resource!!.chatEnabled = intent.getBooleanExtra("CHAT_ENABLED", true)

        response.resource!!.privateChatEnabled = intent.getBooleanExtra("PRIVATE_CHAT_ENABLED", true)

        intent.getStringExtra("POST_LIVE_MESSAGE")?.let {
            response.resource!!.postClassMessage = it
        }

        intent.getStringExtra("PRE_LIVE_MESSAGE")?.let {
            response.resource!!.preClassMessage = it
        }

        intent.getStringExtra("STREAM_URL")?.let {
            response.resource!!.streamUrl = it
        }

        intent.getStringExtra("PREFERRED_RESOLTION")?.let {
            response.resource!!.preferredResolution = it
        }

        recordingAvailableSoon = intent.getBooleanExtra("RECORDING_AVAILABLE_SOON", false)
        videoDuration = intent.getIntExtra("VIDEO_DURATION", 0)
        seekTo = intent.getLongExtra("SEEK_TO", 0)

        intent.getStringExtra("ITEM_TITLE")?.let {
            itemTitle = it
        }

        intent.getStringExtra("CHAT_TOKEN")?.let {
            chatToken = it
        }

        privateChatMessageLimit = intent.getLongExtra("PRIVATE_CHAT_MESSAGE_LIMIT", 100)
        groupChatMessageLimit = intent.getLongExtra("GROUP_CHAT_MESSAGE_LIMIT", 500)

        intent.getStringExtra("COURSE_TYPE")?.let {
            courseType = it
        }

        isSample = intent.getBooleanExtra("IS_SAMPLE", false)
        allowDiscussion = intent.getBooleanExtra("ALLOW_DISCUSSION", false)
        allowWaterMark = intent.getBooleanExtra("ALLOW_WATER_MARK", false)
        isCompleted = intent.getBooleanExtra("IS_COMPLETED", false)

        response.createdBy = intent.getStringExtra("ADMIN_ID")
        startDate = intent.getStringExtra("START_DATE")!!

        courseId = (intent.getStringExtra("COURSE_ID") as String?).toString()
        courseName = (intent.getStringExtra("COURSE_NAME") as String?).toString()

        intent.getStringExtra("MODULE_NAME")?.let {
            moduleName = intent.getStringExtra("MODULE_NAME").toString()
        }

        adminId = (intent.getStringExtra("ADMIN_ID") as String?).toString()
        chatEnabled = intent.getBooleanExtra("CHAT_ENABLED", true)
        privateChatEnabled = intent.getBooleanExtra("PRIVATE_CHAT_ENABLED", true)
        userBlockedForChat = intent.getBooleanExtra("USER_BLOCKED_FOR_CHAT", false)

        // These three values can be overridden just below by the saved bundle.
        response.resource!!.isLive = intent.getBooleanExtra("IS_LIVE", false)
        timeToLive = intent.getLongExtra("TIME_TO_LIVE", 0)
        response.resource!!.streamEnded = intent.getBooleanExtra("IS_STREAM_ENDED", false)

        intent.getStringExtra("SHOW_DOWNLOAD_NOTES")?.let {
            response.resource!!.whiteboardPDFLink = it
        }

        // Restored state takes precedence over the intent for these three values, when the
        // bundle holds them.
        savedInstanceState?.takeIf { it.containsKey("is_live") }?.let {
            response.resource!!.isLive = it.getBoolean("is_live")
            timeToLive = it.getLong("time_to_live")
            response.resource!!.streamEnded = it.getBoolean("is_stream_ended")
        }

        return response
    }

    private fun observeViewModel() {
        // --- Observe Live Class Detail ---
        viewModel.getLiveClassDetail().observe(this) { response ->
            response?.let {
                // The non-null assertion throws if a fetched detail has no timeToLive. The field
                // must be set before updateLiveState, which reads the field rather than the
                // response.
                timeToLive = it.timeToLive!!
                // The class's details carry its chat token and host, which the player's chats need.
                it.mobileParticipantAuthToken?.let { token -> chatToken = token }
                it.createdBy?.let { host -> adminId = host }
                updateLiveState(it)
            }
        }

        // A failure only shows a toast. No poll is scheduled, so an automatic retry happens only
        // if the countdown's onFinish fetches again later.
        viewModel.getLoadingState().observe(this) { failed ->
            if (failed) {
                Toast.makeText(this, applicationLevel.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupCloseButton() {
        binding.btnClose.setOnClickListener { finish() }
    }

    private fun setupAskButton() {
        val level = ApplicationLevel.getInstance()
        val avatarUrl = AvatarBotUtils.getAvatarChatUrl(level, level.sessionUtility, itemId)
        binding.askAiComposeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the
            // button's click lambda does not outlive the activity.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AskAiButton(
                    Modifier.wrapContentSize(),
                    null,
                    "Ask me anything"
                ) {
                    // avatarUrl was captured when the button was set up, but courseId, itemTitle
                    // and the other values are read when the button is clicked.
                    ItemBottomSheetFragment.newInstance(
                        avatarUrl,
                        courseId,
                        itemId,
                        courseName,
                        itemTitle,
                        moduleName
                    ).show(supportFragmentManager, "WebViewBottomSheet")
                }
            }
        }
    }

    /**
     * Copies the current field and response state into the player's intent. The stream URL becomes
     * the intent data, and updateLiveState calls this only when that URL is non-empty. An item
     * view is logged each time this runs.
     */
    private fun openWebinarPlayer(response: LiveClassResponse) {
        val intent = Intent(this, LargeScaleWebinarActivity::class.java).apply {
            setData(Uri.parse(response.resource!!.streamUrl))
            putExtra("COURSE_ID", courseId)
            putExtra("ADMIN_ID", adminId)
            putExtra("HLS", true)
            putExtra("COURSE_TYPE", courseType)
            putExtra("SEEK_TO", seekTo)
            putExtra("ITEM_TITLE", itemTitle)
            putExtra("IS_SAMPLE", isSample)
            putExtra("ALLOW_DISCUSSION", allowDiscussion)
            putExtra("ALLOW_WATER_MARK", allowWaterMark)
            putExtra("ITEM_ID", itemId)
            putExtra("COURSE_ASSET_TYPE", courseAssetType)
            putExtra("VIDEO_DURATION", videoDuration)
            putExtra("TIME_TO_LIVE", timeToLive)
            putExtra("PREFERRED_RESOLTION", response.resource?.preferredResolution ?: "")
            putExtra("IS_STREAM_ENDED", response.resource!!.streamEnded)
            putExtra("PRE_LIVE_MESSAGE", response.resource!!.preClassMessage)
            putExtra("POST_LIVE_MESSAGE", response.resource!!.postClassMessage)
            putExtra("START_DATE", startDate)
            putExtra("IS_LIVE", response.resource!!.isLive)
            AnalyticsTracker.getInstance().logItemView(itemId, courseId, "cs")
            action = "com.google.android.exoplayer.demo.action.VIEW"
            putExtra("CHAT_TOKEN", chatToken)
            putExtra("PRIVATE_CHAT_MESSAGE_LIMIT", privateChatMessageLimit)
            putExtra("GROUP_CHAT_MESSAGE_LIMIT", groupChatMessageLimit)
            putExtra("CHAT_ENABLED", chatEnabled)
            putExtra("PRIVATE_CHAT_ENABLED", privateChatEnabled)
            putExtra("USER_BLOCKED_FOR_CHAT", userBlockedForChat)
        }
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(intent, 1)
    }

    /**
     * onTick formats the remaining milliseconds as zero-padded hours, minutes and seconds. For
     * example, 3,725,000 ms gives 1 h, 2 m and 5 s, shown as "01h:02m:05s". Hours wrap at 24, but
     * a countdown is only started for at most 86,400 seconds.
     */
    private inner class LiveCountdownTimer(
        millisInFuture: Long, countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            val seconds = (millisUntilFinished / 1000).toInt() % 60
            var secondsText = "" + seconds

            val minutes = (millisUntilFinished / 60000 % 60).toInt()
            var minutesText = "" + minutes

            val hours = (millisUntilFinished / 3600000 % 24).toInt()
            var hoursText = "" + hours

            if (seconds < 10) {
                secondsText = "0$seconds"
            }
            if (minutes < 10) {
                minutesText = "0$minutes"
            }
            if (hours == 0) {
                hoursText = "00"
            } else if (hours < 10) {
                hoursText = "0$hours"
            }

            // Keeps the field roughly in step with the timer, at one second per tick, so that a
            // later updateLiveState sees the time that remains.
            timeToLive--
            binding.tvTimer.setText("${hoursText}h:${minutesText}m:${secondsText}s")
        }

        /**
         * Sets the course contents screen's shouldRefresh flag, swaps the timer for the message,
         * and fetches fresh details. The server's response, not this callback, decides whether the
         * player opens.
         */
        override fun onFinish() {
            CourseTocActivity2.shouldRefresh = true
            binding.tvStatus.visibility = View.GONE
            binding.tvTimer.visibility = View.GONE
            binding.tvMessage.visibility = View.VISIBLE
            loadLiveClass()
        }
    }

    /**
     * The parameter shadows the field of the same name. Cancelling first stops repeated updates
     * from stacking timers that would each decrement timeToLive.
     */
    private fun startCountdown(timeToLive: Long) {
        val future = timeToLive * 1000
        val interval = 1000L // tick every second
        countdownTimer?.cancel()
        countdownTimer = LiveCountdownTimer(future, interval).start()
    }

    /**
     * Cases are checked in this order: ended stream, positive timeToLive, live flag, zero
     * timeToLive, then negative timeToLive. A positive countdown therefore wins over isLive. The
     * non-null assertions on streamEnded, isLive and postClassMessage throw if any of them is
     * null.
     */
    private fun updateLiveState(response: LiveClassResponse) {
        if (response.resource != null) {
            if (response.resource!!.streamEnded!!) {
                binding.messageContainer.visibility = View.VISIBLE
                binding.tvTimer.visibility = View.GONE
                if (response.resource!!.postClassMessage!!.isEmpty()) {
                    binding.tvStatus.setText(applicationLevel.getLocalizedString(R.string.post_live_class_message, "post_live_class_message"))
                    binding.tvStatus.visibility = View.VISIBLE
                } else {
                    binding.tvMessage.setText(response.resource!!.postClassMessage)
                }
                // This runs after the branch above, so its text replaces any server post-class
                // message already set on tvMessage.
                if (recordingAvailableSoon) {
                    binding.tvMessage.setText("Recording will be available soon")
                    binding.tvStatus.setText(applicationLevel.getLocalizedString(R.string.post_live_class_message, "post_live_class_message"))
                    binding.tvStatus.visibility = View.VISIBLE
                    return
                }
            } else {
                if (timeToLive > 0) {
                    // Show countdown
                    binding.messageContainer.visibility = View.VISIBLE
                    // 86,400 seconds is one day. For example, 90,000 shows the start date label
                    // with no timer, while 3,600 starts a one-hour countdown.
                    if (timeToLive > 86400) {
                        binding.tvStatus.setText(
                            applicationLevel.getLocalizedFormattedString(R.string.live_class_timer_label, "live_class_timer_label", startDate)
                        )
                        binding.tvTimer.visibility = View.GONE
                    } else {
                        binding.tvStatus.setText(applicationLevel.getLocalizedString(R.string.time_to_go_live, "time_to_go_live"))
                        binding.tvTimer.visibility = View.VISIBLE
                        startCountdown(timeToLive)
                    }
                    binding.tvMessage.setText(response.resource!!.preClassMessage)
                } else if (response.resource!!.isLive!!) {
                    // Live with no URL yet: a message is shown, and each response that reaches
                    // this state posts another fetch. This repeats about every 5 seconds until a
                    // URL arrives.
                    if (response.resource!!.streamUrl.isNullOrEmpty()) {
                        binding.messageContainer.visibility = View.VISIBLE
                        binding.tvTimer.visibility = View.GONE
                        binding.tvStatus.setText("Waiting for stream")
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvMessage.setText(response.resource!!.preClassMessage)
                        // retry after 5s
                        pollHandler.postDelayed({
                            loadLiveClass()
                        }, 5000)
                    } else {
                        openWebinarPlayer(response)
                    }
                } else if (timeToLive == 0L) {
                    binding.messageContainer.visibility = View.VISIBLE
                    binding.tvTimer.visibility = View.GONE
                    binding.tvStatus.setText(applicationLevel.getLocalizedString(R.string.pre_live_class_message, "pre_live_class_message"))
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvMessage.setText(response.resource!!.preClassMessage)
                    // retry after 5s
                    pollHandler.postDelayed({
                        loadLiveClass()
                    }, 5000)
                } else {
                    // A negative timeToLive gets the same pre-live message and polling as zero.
                    binding.messageContainer.visibility = View.VISIBLE
                    binding.tvTimer.visibility = View.GONE
                    binding.tvStatus.setText(applicationLevel.getLocalizedString(R.string.pre_live_class_message, "pre_live_class_message"))
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvMessage.setText(response.resource!!.preClassMessage)
                    // retry after 5s
                    pollHandler.postDelayed({
                        loadLiveClass()
                    }, 5000)
                }
            }
        }
    }

    /**
     * Stops ticks and queued polls so that they cannot touch the views or fetch after the activity
     * is gone.
     */
    override fun onDestroy() {
        countdownTimer?.cancel()
        pollHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPlaceholder() {
        TODO("Not yet implemented")
    }

    /**
     * Handles the result of the player that openWebinarPlayer started. OK closes this screen, and
     * CANCELED shows an ended notice in black. Any other result, including other request codes,
     * only hides tvMessage.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Webinar player returned with an OK result
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish() // Close this activity
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = "Live class has ended"
            binding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            binding.tvMessage.visibility = View.GONE
        }

    }
}
