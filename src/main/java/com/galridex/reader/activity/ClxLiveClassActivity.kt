package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityClxLiveClassBinding
import com.galridex.reader.models.LiveClassResource
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ApiUrlProvider
import com.galridex.reader.utility.setupEdgeToEdgeTopPadding
import com.galridex.reader.viewmodels.ClxLiveClassViewModel

/**
 * Screen shown before and after a live class: it reads the class state from the launching Intent,
 * then decides in updateUi whether to show a start date, a countdown, a waiting message with
 * polling, an ended message, or to hand over to WebviewActivity once the class is live.
 */
class ClxLiveClassActivity : AppCompatActivity() {

    // ── View ──────────────────────────────────────────────────────────────────

    private lateinit var binding: ActivityClxLiveClassBinding
    private lateinit var viewmodel: ClxLiveClassViewModel
    private lateinit var applicationLevel: ApplicationLevel

    // ── State ─────────────────────────────────────────────────────────────────

    private lateinit var itemId: String
    /**
     * Seconds until the class starts: startCountdown multiplies it by 1000 and updateUi compares
     * it with 24 * 60 * 60. LiveClassTimer lowers it by one on each tick and onSaveInstanceState
     * stores it, so a recreated screen resumes from the remaining time.
     */
    private var timeToLive: Long = 0L
    private lateinit var courseId: String
    private lateinit var startDate: String
    private var courseType: String? = null
    private var isSample: Boolean = false
    private var isCompleted: Boolean = false
    private var allowDiscussion: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created on the main thread, so the delayed status polls posted from updateUi run there and
     * can touch the binding; onDestroy clears every pending poll.
     */
    private val pollHandler = Handler()

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_clx_live_class)
        setupEdgeToEdgeTopPadding(binding.clMain)

        viewmodel = ViewModelProvider(this)[ClxLiveClassViewModel::class.java]

        applicationLevel = ApplicationLevel.getInstance()

        // Keep the screen on; block screen capture when the screen is secured
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (applicationLevel.isScreenshotSecurityEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Build response from Intent extras
        val resource = buildResponseFromIntent(savedInstanceState)

        // Observe ViewModel before updating UI
        observeViewModel()

        // The observer is already registered at this point, so later fetch results go through the
        // same updateUi as this first render, which uses the values built from the Intent and
        // saved state.
        updateUi(resource)
        setupClickListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the remaining seconds are written; the live and stream-ended flags read back in
        // buildResponseFromIntent fall back to the Intent values.
        outState.putLong("time_to_live", timeToLive)
    }

    override fun onDestroy() {
        // Stopping the timer and dropping queued polls keeps onTick, onFinish and loadClassStatus
        // from running after the activity is gone.
        countDownTimer?.cancel()
        pollHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // ── Initialisation helpers ────────────────────────────────────────────────

    private fun buildResponseFromIntent(savedInstanceState: Bundle?): LiveClassResponse {
        val resource = LiveClassResponse()
        resource.resource = LiveClassResource()
        val intent = intent
        // If the extra is absent, toString on the null result yields the text "null" instead of a
        // null reference.
        itemId = intent.getStringExtra("ITEM_ID").toString()


        intent.getStringExtra("POST_LIVE_MESSAGE")?.let {
            resource.resource!!.postClassMessage = it
        }
        intent.getStringExtra("PRE_LIVE_MESSAGE")?.let {
            resource.resource!!.preClassMessage = it
        }
        intent.getStringExtra("COURSE_TYPE")?.let { courseType = it }
        isSample = intent.getBooleanExtra("IS_SAMPLE", false)
        allowDiscussion = intent.getBooleanExtra("ALLOW_DISCUSSION", false)
        isCompleted = intent.getBooleanExtra("IS_COMPLETED", false)
        // START_DATE is a required extra: a missing value throws here, before any UI is drawn.
        startDate = intent.getStringExtra("START_DATE")!!
        courseId = intent.getStringExtra("COURSE_ID").toString()
        // isLive and streamEnded are always given a non-null value from the Intent, which updateUi
        // relies on when it dereferences both with !!.
        resource.resource!!.isLive = intent.getBooleanExtra("IS_LIVE", false)
        timeToLive = intent.getLongExtra("TIME_TO_LIVE", 0L)
        resource.resource!!.streamEnded = intent.getBooleanExtra("IS_STREAM_ENDED", false)
        intent.getStringExtra("SHOW_DOWNLOAD_NOTES")?.let {
            resource.resource!!.whiteboardPDFLink = it
        }

        // Restore from saved state if available
        if (savedInstanceState != null) {
            // Saved values win when present; otherwise each key falls back to what the Intent
            // supplied just above.
            resource.resource!!.isLive = savedInstanceState.getBoolean("is_live", resource.resource!!.isLive ?: false)
            timeToLive = savedInstanceState.getLong("time_to_live", timeToLive)
            resource.resource!!.streamEnded = savedInstanceState.getBoolean("is_stream_ended", resource.resource!!.streamEnded ?: false)
        }

        return resource
    }

    // ── Observe ViewModel ─────────────────────────────────────────────────────

    private fun observeViewModel() {
        viewmodel.liveClassDetail.observe(this) { resource ->
            if (resource != null) {
                // A fetched response must carry timeToLive. The field is replaced before updateUi
                // so the branch choice uses the server's value and not the local countdown.
                timeToLive = resource.timeToLive!!
                updateUi(resource)
            }
        }

        viewmodel.error.observe(this) { hasError ->
            if (hasError) {
                Toast.makeText(
                    this@ClxLiveClassActivity,
                    applicationLevel.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // ── Click listeners ───────────────────────────────────────────────────────

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    private fun openWebview() {
        val intent = Intent(this@ClxLiveClassActivity, WebviewActivity::class.java)
        intent.putExtra("TITLE", this.intent.getStringExtra("ITEM_TITLE"))
        intent.putExtra("IS_DOWNLOADED", false)
        val url = ApiUrlProvider.getServiceUrl("BASE_URL")
        // The auth token, user id and org id travel as query parameters in the page URL (the base URL ends with a slash).
        intent.putExtra("URL", "${url}courses/mobile/$itemId/graphylive?authToken=${applicationLevel.getAuthToken()}&userId=${applicationLevel.userId}&orgId=${applicationLevel.getOrgId()}&os=android")
        intent.putExtra("ITEM_ID", itemId)
        intent.putExtra("ITEM_TYPE", "graphylive")
        intent.putExtra("COURSE_ID", courseId)
        intent.putExtra("COURSE_TYPE", courseType)
        intent.putExtra("INDEX", "")
        intent.putExtra("IS_SAMPLE", isSample)
        intent.putExtra("ALLOW_DISCUSSION", allowDiscussion)
        intent.putExtra("IS_COMPLETED", isCompleted)
        startActivity(intent)
        finish()
    }

    // ── Countdown timer ───────────────────────────────────────────────────────

    private fun startCountdown(timeToLive: Long) {
        // updateUi can run again on every fetch result; cancelling first prevents two timers from
        // ticking together and lowering timeToLive twice per second.
        countDownTimer?.cancel()
        // The value is in seconds and becomes milliseconds with one tick per second: 90 seconds
        // gives a 90000 ms timer.
        countDownTimer = LiveClassTimer(timeToLive * 1000, 1000).start()
    }

    private fun loadClassStatus() {
        // Offline, nothing is fetched, so no result reaches updateUi and no further poll gets
        // posted.
        if (AppUtils.isNetworkAvailable(this)) {
            viewmodel.fetchLiveClassDetail(courseId, itemId)
        }
    }

    // ── UI update ─────────────────────────────────────────────────────────────

    private fun updateUi(response: LiveClassResponse?) {
        // A null response or a response without a resource leaves the screen unchanged.
        if (response?.resource != null) {
            val resource = response.resource!!

            // Branch order sets precedence: an ended stream wins over any remaining time,
            // remaining time wins over the live flag, and only a non-positive time with isLive
            // false leads to polling.
            if (resource.streamEnded!!) {
                binding.timerContainer.visibility = View.VISIBLE
                binding.countdownText.visibility = View.GONE
                if (resource.postClassMessage!!.isEmpty()) {
                    binding.statusText.text = applicationLevel.getLocalizedString(R.string.post_live_class_message, "post_live_class_message")
                    binding.statusText.visibility = View.VISIBLE
                } else {
                    binding.messageText.text = resource.postClassMessage
                }
            } else if (timeToLive > 0L) {
                binding.timerContainer.visibility = View.VISIBLE
                // More than one day away shows the start date without a countdown. For example,
                // 90000 seconds is more than 86400, so the date label is shown; 3600 seconds
                // starts a one-hour countdown.
                if (timeToLive > 24 * 60 * 60) {
                    binding.statusText.text = applicationLevel.getLocalizedFormattedString(R.string.live_class_timer_label, "live_class_timer_label", startDate)
                    binding.countdownText.visibility = View.GONE
                } else {
                    binding.statusText.text = applicationLevel.getLocalizedString(R.string.time_to_go_live, "time_to_go_live")
                    binding.countdownText.visibility = View.VISIBLE
                    startCountdown(timeToLive)
                }
                binding.messageText.text = resource.preClassMessage
            } else if (resource.isLive!!) {
                // Being live leads straight to the web view, and openWebview finishes this screen.
                openWebview()
            } else if (timeToLive == 0L) {
                binding.timerContainer.visibility = View.VISIBLE
                binding.countdownText.visibility = View.GONE
                binding.statusText.text = applicationLevel.getLocalizedString(R.string.pre_live_class_message, "pre_live_class_message")
                binding.statusText.visibility = View.VISIBLE
                binding.messageText.text = resource.preClassMessage
                // Each poll's result comes back through the observer into updateUi, which posts
                // the next poll while neither the live nor the ended branch is reached, so the
                // screen rechecks about every 5 seconds.
                pollHandler.postDelayed({ loadClassStatus() }, 5000)
            } else {
                binding.timerContainer.visibility = View.VISIBLE
                binding.countdownText.visibility = View.GONE
                binding.statusText.text = applicationLevel.getLocalizedString(R.string.pre_live_class_message, "pre_live_class_message")
                binding.statusText.visibility = View.VISIBLE
                binding.messageText.text = resource.preClassMessage
                pollHandler.postDelayed({ loadClassStatus() }, 5000)
            }
        }
    }

    // ── Activity result ───────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1: RESULT_OK closes this screen, RESULT_CANCELED shows the ended text, and
        // any other result only hides the message text.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = "Live class has ended"
            binding.statusText.setTextColor(
                ContextCompat.getColor(this@ClxLiveClassActivity, R.color.white)
            )
        } else {
            binding.messageText.visibility = View.GONE
        }
    }

    // ── CountDownTimer inner class ────────────────────────────────────────────

    private inner class LiveClassTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Example: 3725000 ms gives 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 1 hour,
            // which the padding below turns into 01h:02m:05s.
            val seconds = ((millisUntilFinished / 1000).toInt() % 60).toString()
            val minutes = ((millisUntilFinished / (1000 * 60) % 60).toInt()).toString()
            // Hours wrap at 24, so the text cannot show a day count; updateUi only starts the
            // timer when at most 86400 seconds remain.
            val hours   = ((millisUntilFinished / (1000 * 60 * 60) % 24).toInt()).toString()

            val s = if (seconds.toInt() < 10) "0$seconds" else seconds
            val m = if (minutes.toInt() < 10) "0$minutes" else minutes
            val h = when {
                hours.toInt() == 0 -> "00"
                hours.toInt() < 10 -> "0$hours"
                else -> hours
            }

            // Lowering the field by one each tick keeps the saved-state value close to the time
            // still left on the timer.
            timeToLive--
            binding.countdownText.text = "${h}h:${m}m:${s}s"
        }

        /**
         * When the countdown reaches zero, the timer texts are hidden and the status is fetched
         * again. The result then goes through updateUi, which opens the web view if the class is
         * live or falls into the waiting branch that polls every 5 seconds.
         */
        override fun onFinish() {
            CourseTocActivity2.shouldRefresh = true
            binding.statusText.visibility = View.GONE
            binding.countdownText.visibility = View.GONE
            binding.messageText.visibility = View.VISIBLE
            loadClassStatus()
        }
    }
}
