/*
 * Shows a live class as not started, counting down, live or ended, and opens the meeting screen
 * once it is live with a participant token. onCreate builds a LiveClassResponse from the intent
 * extras, lets any saved instance state override them, and passes it to updateUi. updateUi picks
 * one of four states; the countdown finishing, or a 5-second delay, calls loadLiveClass to fetch
 * new detail. The fetched detail comes back through observeViewModel into updateUi, so the
 * activity keeps looping until the class is live or ended. The fields courseId, itemId and
 * timeToLive are shared by all of these steps, and a download-notes Compose screen with its
 * completion receiver runs alongside.
 */
package com.galridex.reader.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.DyteLiveClassBinding
import com.galridex.reader.customviews.compseviews.DownloadNotesScreen
import com.galridex.reader.models.LiveClassResource
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import com.galridex.reader.viewmodels.DownloadNotesUiState
import com.galridex.reader.viewmodels.LiveClassViewModel2
import java.util.Timer
import java.util.TimerTask

class DyteLiveClassActivity : AppCompatActivity() {

    private lateinit var binding: DyteLiveClassBinding
    private lateinit var viewModel: LiveClassViewModel2
    private lateinit var applicationLevel: ApplicationLevel
    private lateinit var itemId: String
    private lateinit var chatToken: String
    private lateinit var adminId: String
    private var privateChatMessageLimit = 0L
    private var  groupChatMessageLimit = 0L
    private var  chatEnabled = true
    private var  privateChatEnabled = true
    private var  userBlockedForChat = false
    private lateinit var courseAssetType: String
    /**
     * Seconds until the class goes live. It is set from extras, saved state or fetched detail, and
     * is decremented on each countdown tick so that onSaveInstanceState stores the remaining time.
     */
    private var timeToLive: Long = 0
    private lateinit var courseId: String
    private lateinit var startDate: String
    private var timer : Timer? = null
    private var timerTask : TimerTask? = null
    private var timerActive: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Raw SHOW_DOWNLOAD_NOTES extra. joinClass checks only whether it is non-null.
     */
    var downloadNotes : String ?=null

    private lateinit var downloadManager: DownloadManager
    private lateinit var downloadReceiver: BroadcastReceiver

    var  startTime: Long = 0

    init {
        // Set when the activity is constructed. startTimer and each timer run reset it, so
        // stopTimer measures only from the latest reset.
        startTime = System.currentTimeMillis()
    }

    private fun loadLiveClass() {
        if (AppUtils.isNetworkAvailable(this))
            viewModel.fetchLiveClassDetail(courseId,itemId)
    }

    private fun observeViewModel() {
        viewModel.liveClass.observe(this) { resource ->
            if (resource != null) {
                // Copied before updateUi because updateUi branches on the field, not on the
                // resource. The fetched timeToLive must be non-null here.
                this.timeToLive = resource.timeToLive!!
                updateUi(resource)
            }
        }

        viewModel.loadError.observe(this) { isError ->
            if (isError)
                Toast.makeText(this, applicationLevel.getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
        }
    }


    private fun registerDownloadReceiver() {
        downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // When the extra is absent, -1 is passed on to the view model unchanged.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                viewModel.queryDownloadStatus(context,downloadId)
            }
        }

        AppUtils.registerReceiverSafely(
            this,
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            true
        )
    }

    private fun setupComposeView(binding : DyteLiveClassBinding) {
        val composeView = binding.composeView
        composeView.visibility = View.VISIBLE
        // Disposes the composition when the view tree's lifecycle owner is destroyed, not when the
        // view is detached.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeView.setContent {
            val state = viewModel.uiState.collectAsStateWithLifecycle()
            DownloadNotesScreen(Modifier, downloadNotesUiState = getLiveState(state), onDownloadClick = {
                joinClass()
            })
        }

    }

    private fun getLiveState(state: State<DownloadNotesUiState>): DownloadNotesUiState {
        // Reading value inside the composable subscribes the screen, so each new uiState emission
        // recomposes DownloadNotesScreen.
        return state.value
    }

    /**
     * This is the onDownloadClick of the notes screen. It requests notes only when the
     * SHOW_DOWNLOAD_NOTES extra was present.
     */
    private fun joinClass() {
        if(downloadNotes != null)  {
            viewModel.downloadLiveClassNotes(courseId, itemId)
        }
    }



    /**
     * Forwards the chat settings read from the extras together with the fresh token. Request code
     * 1 is what onActivityResult matches on.
     */
    private fun startMeetingActivity(dyteParticipantAuthToken: String) {
        val intent = Intent(this, DyteMeetingActivity::class.java)
        intent.putExtra("COURSE_ID", courseId)
        intent.putExtra("ITEM_ID", itemId)
        intent.putExtra("CHAT_TOKEN", chatToken)
        intent.putExtra("ADMIN_ID", adminId)

        intent.putExtra("GROUP_CHAT_MESSAGE_LIMIT", groupChatMessageLimit)
        intent.putExtra("PRIVATE_CHAT_MESSAGE_LIMIT", privateChatMessageLimit)
        intent.putExtra("CHAT_ENABLED", chatEnabled)
        intent.putExtra("PRIVATE_CHAT_ENABLED", privateChatEnabled)
        intent.putExtra("USER_BLOCKED_FOR_CHAT", userBlockedForChat)

        intent.putExtra("DYTE_PARTICIPANT_AUTH_TOKEN", dyteParticipantAuthToken)
        intent.putExtra("COURSE_ASSET_TYPE", courseAssetType)
        startActivityForResult(intent, 1)
    }

    private fun startCountdown(timer: Long) {
        countDownTimer?.cancel()
        // The argument is in seconds and each tick is one second. For example, 90 becomes 90,000
        // ms with about 90 ticks. Any previous countdown is cancelled first so two timers never
        // write tvTimer at once.
        countDownTimer = LiveCountdownTimer(timer * 1000, 1000).start()
    }

    private inner class LiveCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // For millisUntilFinished = 3,725,000, seconds is 3725 % 60 = 5, minutes is 62 % 60 =
            // 2 and hours is 1 % 24 = 1. After padding, the text reads 01h:02m:05s.
            var seconds: String = "" + (millisUntilFinished / 1000).toInt() % 60
            var minutes: String = "" + (millisUntilFinished / (1000 * 60) % 60).toInt()
            var hours: String = "" + (millisUntilFinished / (1000 * 60 * 60) % 24).toInt()

            if ((millisUntilFinished / 1000).toInt() % 60 < 10)
                seconds = "0$seconds"
            if ((millisUntilFinished / (1000 * 60) % 60).toInt() < 10)
                minutes = "0$minutes"
            // A zero hour is replaced with "00" outright. Below 10 it is zero-padded, and from 10
            // to 23 it is left as is.
            if ((millisUntilFinished / (1000 * 60 * 60) % 24).toInt() == 0)
                hours = "00"
            else if ((millisUntilFinished / (1000 * 60 * 60) % 24).toInt() < 10)
                hours = "0$hours"
            timeToLive--
            binding.tvTimer.text = "$hours"+"h:" + "$minutes"+"m:" + "$seconds"+"s"
        }

        override fun onFinish() {
            // Marks the course table of contents for refresh, then fetches fresh detail. That
            // detail should arrive with timeToLive at zero and isLive set, which leads updateUi
            // into the meeting branch.
            CourseTocActivity2.shouldRefresh = true
            binding.tvLiveStatus.visibility = View.GONE
            binding.tvTimer.visibility = View.GONE
            binding.tvMessage.visibility = View.VISIBLE
            loadLiveClass()
        }

    }

    /**
     * The checks run in this order: an ended stream, then a positive time to live, then live, then
     * not yet started. The first match wins, so an ended stream is shown even if isLive is also
     * true. streamEnded and isLive must be non-null when their checks are reached.
     */
    private fun updateUi(resource: LiveClassResponse) {
        val liveClassResource = resource.resource ?: return
        if (liveClassResource.streamEnded!!) {
            binding.liveInfoLayout.visibility = View.VISIBLE
            binding.tvTimer.visibility = View.GONE

            // An empty postClassMessage falls back to the localized default in tvLiveStatus.
            // Otherwise the message goes into tvMessage and tvLiveStatus keeps its current
            // visibility.
            if (resource.resource!!.postClassMessage!!.isEmpty()) {
                binding.tvLiveStatus.text = applicationLevel.getLocalizedString(R2.ConsentStrings.post_live_class_message, "post_live_class_message")
                binding.tvLiveStatus.visibility = View.VISIBLE
            } else {
                binding.tvMessage.text = resource.resource!!.postClassMessage
            }
        } else if (timeToLive > 0) {
            binding.liveInfoLayout.visibility = View.VISIBLE
                 // timeToLive is in seconds, so 90,000 shows the start-date label with no timer. A
                 // value of 3,600 shows the live label and a one-hour countdown.
                 if (timeToLive > 86400) { // more than 24 hrs
                     binding.tvLiveStatus.text = applicationLevel.getLocalizedFormattedString(R2.ConsentStrings.live_class_timer_label,"live_class_timer_label",
                             startDate)
                     binding.tvTimer.visibility = View.GONE
                 } else {
                     binding.tvLiveStatus.text = applicationLevel.getLocalizedString(R2.ConsentStrings.time_to_go_live,"time_to_go_live")
                     binding.tvTimer.visibility = View.VISIBLE
                     startCountdown(timeToLive)
                 }
            binding.tvMessage.text = liveClassResource.preClassMessage
        }
        else if (liveClassResource.isLive!!) {
            // Live but without a token means the server has not issued one yet, so detail is
            // fetched again every 5 seconds until one arrives.
            if (resource.mobileParticipantAuthToken != null && !resource.mobileParticipantAuthToken!!.isEmpty()) {
                startMeetingActivity(resource.mobileParticipantAuthToken!!)
            } else {
                Handler().postDelayed({ loadLiveClass() },5000)
            }
        } else {
            binding.liveInfoLayout.visibility = View.VISIBLE
            binding.tvTimer.visibility = View.GONE
            binding.tvLiveStatus.text = applicationLevel.getLocalizedString(R2.ConsentStrings.pre_live_class_message,"pre_live_class_message")
            binding.tvLiveStatus.visibility = View.VISIBLE
            binding.tvMessage.text = liveClassResource.preClassMessage
            // Not started and with no time to live left: polling every 5 seconds continues until
            // the detail turns live or ended.
            Handler().postDelayed({ loadLiveClass() },5000)
        }
    }

    fun startTimer() {

        // Each call builds a new Timer and task, because a java.util.TimerTask cannot be scheduled
        // twice.
        timer = Timer()
        startTime = System.currentTimeMillis()

        createTimerTask()

        // The first run is after 60 s and then every 60 s. Each run reports 60 seconds and resets
        // startTime, so stopping after 150 s reports 60 + 60 from the timer and 30 from stopTimer.
        timer?.schedule(
            timerTask, 60000, 60000
        )

    }


    fun createTimerTask(){
        timerTask =  object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // The reset is posted to the UI thread while updateTime is called on the timer
                    // thread. Both run on every tick.
                    startTime = System.currentTimeMillis()
                }
                viewModel.updateTime(courseId, itemId, 60)
            }
        }
    }


    fun stopTimer() {
        // Nothing is reported or cancelled unless timerActive is true.
        if (timerActive)
        {

                val endTime=System.currentTimeMillis()
                // Integer seconds, truncated. For example, 30,900 ms reports 30.
                val elapsedTime=((endTime-startTime)/1000).toInt()

                viewModel.updateTime(courseId,itemId,elapsedTime)

            timer?.cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 1 comes only from startMeetingActivity. OK closes this screen as well,
        // while cancelled leaves it open with an ended message in white.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            binding.tvLiveStatus.visibility = View.VISIBLE
            binding.tvLiveStatus.text = "Live class has ended"
            binding.tvLiveStatus.setTextColor(ContextCompat.getColor(this, R2.ColorRes.white))
        } else {
            binding.tvMessage.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

         downloadManager = getSystemService(
            DownloadManager::class.java
        )

        // The view model and applicationLevel are assigned before observeViewModel and updateUi,
        // because both are used in those calls and in the delayed loadLiveClass.
        binding = DataBindingUtil.setContentView(this, com.galridex.learn.reader.R2.layout.activity_dyte_live_class)
        val clMain = binding.clMain
        setupEdgeToEdgeInsetPadding(clMain,false)
        viewModel = ViewModelProvider(
            this
        )[LiveClassViewModel2::class.java]

        binding.setViewModel(viewModel)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        applicationLevel = ApplicationLevel.getInstance()

        if (applicationLevel.isScreenshotSecurityEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        val liveClassDetail = LiveClassResponse()
        liveClassDetail.resource = LiveClassResource()
        val intent = intent
        itemId = intent.getStringExtra("ITEM_ID").toString()
        chatToken = (intent.getStringExtra("CHAT_TOKEN") as String?).toString()
        adminId = (intent.getStringExtra("ADMIN_ID") as String?).toString()
        chatEnabled = intent.getBooleanExtra("CHAT_ENABLED",true)
        groupChatMessageLimit = intent.getLongExtra("GROUP_CHAT_MESSAGE_LIMIT",500L)
        privateChatMessageLimit = intent.getLongExtra("PRIVATE_CHAT_MESSAGE_LIMIT",100L)
        privateChatEnabled = intent.getBooleanExtra("PRIVATE_CHAT_ENABLED",true)
        userBlockedForChat = intent.getBooleanExtra("USER_BLOCKED_FOR_CHAT",false)
        courseAssetType = (intent.getStringExtra("COURSE_ASSET_TYPE") as String?).toString()
        val postLiveMessage = intent.getStringExtra("POST_LIVE_MESSAGE")
        if (postLiveMessage != null) {
            liveClassDetail.resource!!.postClassMessage = postLiveMessage
        }
        val courseAssetType = intent.getStringExtra("COURSE_ASSET_TYPE")
        if (courseAssetType != null) {
            liveClassDetail.resource!!.courseAssetType = courseAssetType
        }
        val preLiveMessage = intent.getStringExtra("PRE_LIVE_MESSAGE")
        if (preLiveMessage != null) {
            liveClassDetail.resource!!.preClassMessage = preLiveMessage
        }
        val authToken = intent.getStringExtra("DYTE_PARTICIPANT_AUTH_TOKEN")
        if (authToken != null) {
            liveClassDetail.mobileParticipantAuthToken = authToken
        }
        downloadNotes  = intent.getStringExtra("SHOW_DOWNLOAD_NOTES")
        startDate = intent.getStringExtra("START_DATE")!!
        courseId = intent.getStringExtra("COURSE_ID").toString()

        liveClassDetail.resource!!.isLive = intent.getBooleanExtra("IS_LIVE", false)
        timeToLive = intent.getLongExtra("TIME_TO_LIVE", 0)
        liveClassDetail.resource!!.streamEnded = intent.getBooleanExtra("IS_STREAM_ENDED", false)

        // This reads the same SHOW_DOWNLOAD_NOTES extra as downloadNotes, so the notes screen
        // appears exactly when that extra is present and non-empty.
        val whiteboardPDFLink = intent.getStringExtra("SHOW_DOWNLOAD_NOTES")

        if(whiteboardPDFLink != null) {
            liveClassDetail.resource!!.whiteboardPDFLink = whiteboardPDFLink
        }
        // The observer is attached before updateUi, so a fetch started by the delayed polling is
        // always delivered back to updateUi.
        observeViewModel()

        if(liveClassDetail.resource!!.whiteboardPDFLink != null && !liveClassDetail.resource!!.whiteboardPDFLink!!.isEmpty())
        {
            setupComposeView(binding)
        }


        // restore state saved by a previous instance
        if (savedInstanceState != null) {
            // Saved values replace the extras, so a recreated activity resumes from the remaining
            // countdown instead of the original time to live.
            liveClassDetail.resource!!.isLive = savedInstanceState.getBoolean("is_live")
            timeToLive = savedInstanceState.getLong("time_to_live")
            liveClassDetail.resource!!.streamEnded = savedInstanceState.getBoolean("is_stream_ended")
        }

        updateUi(liveClassDetail)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The latest fetched detail, or the extras when nothing was fetched yet.
        val resource = viewModel.liveClass.value?.resource
        // isLive and streamEnded fall back to the extras when nothing was fetched. timeToLive is
        // always the field, which reflects the ticks already counted.
        outState.putBoolean("is_live", resource?.isLive ?: intent.getBooleanExtra("IS_LIVE", false))
        outState.putLong("time_to_live", timeToLive)
        outState.putBoolean("is_stream_ended", resource?.streamEnded ?: intent.getBooleanExtra("IS_STREAM_ENDED", false))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from touching the binding or starting a fetch after the
        // activity is gone.
        countDownTimer?.cancel()
        stopTimer()
    }

    override fun onStart() {
        super.onStart()
        // The download receiver is registered each time the activity starts and unregistered when it stops.
        registerDownloadReceiver()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with registerDownloadReceiver in onStart, which creates a new receiver object
        // each time. The one being unregistered is the latest.
        unregisterReceiver(downloadReceiver)
    }

}
