/*
 * Shows live sessions as cards in a RecyclerView and starts the right screen when a user joins,
 * watches or opens one. The constructor flags pick one of three card kinds: a wide horizontal
 * card, a grid vertical card, or a compact vertical card with a join button when allowJoin is set
 * outside grid mode. A blank placeholder row can be added at the end of the list to act as a
 * loading row. Binding fills text, cover image, status chip, price or action buttons, and may
 * start a CountDownTimer that onViewRecycled cancels. A join tap first passes the profile checks
 * in isProfileIncomplete, then either asks ReaderApiClient for meeting info, which
 * LiveSessionCallback routes to the Dyte or Zoom screen, or plays a recording in
 * ExoPlayerActivity.
 */
package com.galridex.reader.home.anyfeed

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.MessageActivity
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.LiveSessionItemBinding
import com.galridex.learn.reader.databinding.LiveSessionVerticalItemBinding
import com.galridex.learn.reader.databinding.LoadingItemBinding
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.activity.ZoomLiveClassActivity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.livesessions.LiveSessionTimerFactory
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.home.livesessions.SessionStatus
import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.models.ZoomMeetingResponse
import com.galridex.reader.onboarding.activities.CustomFieldsActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ApiUrlProvider
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.viewmodels.LiveSessionsViewModel
import java.text.SimpleDateFormat

/**
 * Both view holders read items, currencySymbol, dateFormat, sessionUtility and itemWidth from this
 * adapter, so changing these fields changes every card bound after the change.
 */
class AnyFeedLiveSessionItemAdapter(
    val activity: BaseActivity,
    items: ArrayList<LiveSessionModel>,
    val isGrid: kotlin.Boolean = false,
    val showRecordings: kotlin.Boolean = false,
    val allowJoin: kotlin.Boolean = false,
    val viewModel: LiveSessionsViewModel? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes: getItemViewType returns 0 for the loading placeholder row and 1 for every
     * real session row.
     */
    private val itemViewType = 1
    private val loadingViewType = 0
    val tag = "AnyFeedLiveSessionItemAdapter"
    /**
     * Holds the caller's list by reference, so addItems and removeLastItem also change that list
     * until clearItems swaps in a new one.
     */
    var items = items
    /**
     * When true, getItemViewType treats the last position as the loading row, whatever model sits
     * there.
     */
    private var loadingVisible = false
    var sessionUtility: SessionUtility = SessionUtility.getInstance(activity)
    /**
     * Free sessions and unpaid prices use the session's currency code, or the localized currency
     * symbol when that code is null; paid items replace it per item in the holders.
     */
    var currencySymbol: String =
        SessionUtility.getInstance(activity).currencyCode ?: activity.resources.getString(R2.ConsentStrings.currency_symbol)

    /**
     * Compact mode needs both a non-grid list and allowJoin. For example, isGrid=false with
     * allowJoin=true gives compact vertical cards, and isGrid=true always gives grid cards
     * whatever allowJoin is.
     */
    private val isCompact: kotlin.Boolean = isGrid == false && allowJoin == true
    /**
     * One shared parser turns each item's startTime into a Date for LiveSessionTimerFactory; the
     * pattern expects milliseconds and a numeric zone offset.
     */
    var dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

    val size: Int get() = items.size

    /**
     * Recomputed on each read as the screen width minus the 40 dp padding value. For example, a
     * 1080 px screen and a 110 px padding result give 970 px. Single-item horizontal cards and
     * grid cards use this width.
     */
    val itemWidth: Float
        get() {
            val screenWidth = GenUtil.getScreenWidth(activity)
            val horizontalPadding = GenUtil.dpToPx(activity, 40F)
            return screenWidth - horizontalPadding
        }

    /**
     * Sets the flag before appending an empty LiveSessionModel, so the appended row is already
     * reported as the loading type when RecyclerView asks. Call removeLastItem before appending
     * real data; otherwise the placeholder ends up mid-list and binds as an empty session card.
     */
    fun showLoadingItem() {
        loadingVisible = true
        val progressList = ArrayList<LiveSessionModel>()
        progressList.add(LiveSessionModel())
        addItems(progressList)
    }

    fun isLoadingVisible() = loadingVisible

    /**
     * Only flips the flag; no row is added or removed and the adapter is not notified.
     */
    fun setIsLoadingVisible(visible: kotlin.Boolean) {
        loadingVisible = visible
    }

    /**
     * Removes the last row whether or not it is the placeholder. On an empty list the position is
     * -1, removeAt throws, and the catch leaves the list unchanged.
     */
    fun removeLastItem() {
        loadingVisible = false
        val position = items.size - 1
        try {
            items.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: Exception) {
            // Nothing to remove
        }
    }

    /**
     * Swaps in a new empty list and redraws everything; loadingVisible keeps its value.
     */
    fun clearItems() {
        items = ArrayList<LiveSessionModel>()
        notifyDataSetChanged()
    }

    /**
     * Notifies only the appended range, starting at the old size. For example, appending 3 to 10
     * items inserts positions 10 to 12.
     */
    fun addItems(itemList: ArrayList<LiveSessionModel>) {
        val startPosition = items.size
        items.addAll(itemList)
        notifyItemRangeInserted(startPosition, itemList.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, with 5 items and loadingVisible true, position 4 is the loading row and
     * positions 0 to 3 are sessions.
     */
    override fun getItemViewType(position: Int): kotlin.Int {
        return if (position == items.size - 1 && loadingVisible) {
            loadingViewType
        } else {
            itemViewType
        }
    }

    /**
     * The holder class chosen here must match the casts in onBindViewHolder and onViewRecycled,
     * which test the same isGrid and isCompact flags.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: kotlin.Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)

        if (viewType == loadingViewType) {
            val binding = LoadingItemBinding.inflate(inflater, parent, false)
            return SectionViewHolder(activity, binding)
        }

        // Grid and compact modes share the vertical layout; the holder reads isCompact itself to
        // tell them apart.
        if (isGrid == true || isCompact == true) {
            val binding = LiveSessionVerticalItemBinding.inflate(inflater, parent, false)
            return ItemViewHolderLiveSessionsVertical(activity, this, binding, allowJoin, isCompact)
        }

        val binding = LiveSessionItemBinding.inflate(inflater, parent, false)
        return ItemViewHolderLiveSessions(activity, this, binding)
    }

    /**
     * Stops a card's countdown when its view is recycled, so the timer no longer writes to a chip
     * that now shows another session. Loading rows have no timer and are skipped.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType != loadingViewType) {
            if (isGrid == true || isCompact == true) {
                (holder as ItemViewHolderLiveSessionsVertical).timer?.cancel()
            } else {
                (holder as ItemViewHolderLiveSessions).timer?.cancel()
            }
        }
    }

    /**
     * Loading rows only get layout params sized for grid or list; real rows go to the holder that
     * matches the mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            loadingViewType -> (holder as SectionViewHolder).applyLayoutParams(isGrid, 135)
            else -> {
                if (isGrid == true || isCompact == true) {
                    (holder as ItemViewHolderLiveSessionsVertical).bindSession(position, viewModel)
                } else {
                    (holder as ItemViewHolderLiveSessions).bind(position)
                }
            }
        }
    }

    /**
     * Passes only the URL and participant token from the meeting response, plus the session id and
     * title; the course fields are sent empty and IS_LIVE is true.
     */
    private fun startDyteClass(itemId: String, title: String, response: ZoomMeetingResponse) {
        val intent = Intent(activity, DyteLiveClassActivity::class.java).also {
            it.putExtra("URL", response.url)
            it.putExtra("COURSE_ID", "")
            it.putExtra("COURSE_TYPE", "")
            it.putExtra("ITEM_TITLE", title)
            it.putExtra("TITLE", "")
            it.putExtra("TIME_TO_LIVE", 0)
            it.putExtra("IS_STREAM_ENDED", false)
            it.putExtra("PRE_LIVE_MESSAGE", "")
            it.putExtra("POST_LIVE_MESSAGE", "")
            it.putExtra("START_DATE", "")
            it.putExtra("DYTE_PARTICIPANT_AUTH_TOKEN", response.dyteAuthToken)
            it.putExtra("IS_LIVE", true)
            it.putExtra("ITEM_ID", itemId)
        }
        activity.startActivity(intent)
    }

    /**
     * Returns at once; the result arrives later in LiveSessionCallback, which opens the meeting
     * screen or shows an error toast.
     */
    fun fetchZoomMeeting(liveSessionId: String, liveSessionTitle: String, type: String?) {
        ReaderApiClient.fetchZoomMeetingInfo(
            liveSessionId,
            LiveSessionCallback(type, this, liveSessionId, liveSessionTitle)
        )
    }

    /**
     * Forwards the meeting id, password, token and SDK fields from the response to the native Zoom
     * screen, together with the session id and title.
     */
    fun startZoomClass(liveSessionId: String, liveSessionTitle: String, response: ZoomMeetingResponse) {
        val intent = Intent(activity, ZoomLiveClassActivity::class.java).also {
            it.putExtra("URL", response.url)
            it.putExtra("COURSE_ID", "")
            it.putExtra("COURSE_TYPE", "")
            it.putExtra("ITEM_TITLE", liveSessionTitle)
            it.putExtra("TITLE", "")
            it.putExtra("TIME_TO_LIVE", 0)
            it.putExtra("IS_STREAM_ENDED", false)
            it.putExtra("PRE_LIVE_MESSAGE", "")
            it.putExtra("POST_LIVE_MESSAGE", "")
            it.putExtra("START_DATE", "")
            it.putExtra("ZOOM_MEETING_ID", response.meetingId)
            it.putExtra("ZOOM_PASSWORD", response.meetingPassword)
            it.putExtra("IS_ZOOM_NATIVE", true)
            it.putExtra("IS_LIVE", true)
            it.putExtra("ZOOM_JWT_TOKEN", response.jwtToken)
            it.putExtra("KEY", response.sdkkey)
            it.putExtra("SECRET", response.sdksecret)
            it.putExtra("ITEM_ID", liveSessionId)
        }
        activity.startActivity(intent)
    }

    /**
     * Builds the live HLS playlist URL from the base URL, the session id and the app's auth, user
     * and org values. For example, id "abc" gives BASE_URL +
     * "livesession/abc/index.m3u8?mobile=mobile&os=android&authToken=…&userId=…&orgId=…". The
     * intent is flagged as a live session, with discussion off and watermark on.
     */
    fun openExoPlayer(liveSessionId: String, liveSessionTitle: String) {
        val exoPlayerIntent = Intent(activity, ExoPlayerActivity::class.java).also {
            it.data = Uri.parse(
                ApiUrlProvider.getServiceUrl("BASE_URL") +
                        "livesession/" + liveSessionId + "/index.m3u8" +
                        "?mobile=mobile&os=android" +
                        "&authToken=" + activity.mApp.authToken +
                        "&userId=" + activity.mApp.userId +
                        "&orgId=" + activity.mApp.orgId
            )
            it.putExtra("FORCE_VIDEO_COMPLETION", false)
            it.putExtra("IS_DOWNLOADED", false)
            it.putExtra("INDEX", "disable")
            it.putExtra("IS_COMPLETED", false)
            it.putExtra("COURSE_ID", "")
            it.putExtra("COURSE_TYPE", "")
            it.putExtra("SEEK_TO", 0)
            it.putExtra("ITEM_TITLE", liveSessionTitle)
            it.putExtra("IS_SAMPLE", false)
            it.putExtra("ALLOW_DISCUSSION", false)
            it.putExtra("ITEM_DESCRIPTION", "")
            it.putExtra("ALLOW_WATER_MARK", true)
            it.putExtra("ITEM_ID", liveSessionId)
            it.putExtra("IS_ITEM_DOWNLOADED", false)
            it.putExtra("IS_ITEM_DOWNLOADABLE", false)
            it.putExtra("is_live_session", true)
            it.action = "com.google.android.exoplayer.demo.action.VIEW"
        }
        activity.startActivity(exoPlayerIntent)
    }

    /**
     * Keeps the session type, id and title from the tap so the async response can be routed
     * without looking the item up again.
     */
    class LiveSessionCallback(
        private val type: String?,
        private val adapter: AnyFeedLiveSessionItemAdapter,
        private val liveSessionId: String,
        private val liveSessionTitle: String,
    ) : ReaderApiClient.ZoomMeetingInfoCallback {

        /**
         * Any failure, including a null ErrorInfo, shows the same localized message; there is no
         * retry and no screen is opened.
         */
        override fun onError(error: ErrorInfo?) {
            Toast.makeText(
                adapter.activity,
                adapter.activity.mApp.getLocalizedString(R2.ConsentStrings.somethingwentwrong, "somethingwentwrong"),
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * Routes by type: null or empty goes to Zoom, exactly "webinarV2" goes to Dyte, and any
         * other value also goes to Zoom.
         */
        override fun onZoomMeetingInfoLoaded(response: ZoomMeetingResponse) {
            if (type.isNullOrEmpty()) {
                adapter.startZoomClass(liveSessionId, liveSessionTitle, response)
            } else if (type == "webinarV2") {
                adapter.startDyteClass(liveSessionId, liveSessionTitle, response)
            } else {
                adapter.startZoomClass(liveSessionId, liveSessionTitle, response)
            }
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: phone verification (feature on,
     * phone not verified and user country IN, case-insensitive), then email verification (feature
     * on, email not verified), then the custom profile fields. The failing check starts its screen
     * and returns true; false means the user may continue.
     */
    private fun isProfileIncomplete(): Boolean {
        val phone = activity.mSessionUtility.getUserString("phone")
        if (activity.mSessionUtility.isOrgFeatureEnabled("userMobileVerify") &&
            !activity.mSessionUtility.getUserJsonBoolean("phoneVerified") &&
            activity.mSessionUtility.userCountryCode.equals("IN", ignoreCase = true)
        ) {
            // Strips the country code string returned for this phone from the number, so the
            // verify screen receives the remaining digits; replace removes every occurrence of
            // that string.
            val formattedPhone = AppUtils.getCountryCode(activity, phone)
            val intent = Intent(activity, EmailPhoneLoginActivity::class.java).also {
                it.putExtra("IS_VERIFY_PHONE", true)
                it.putExtra("UPDATE_PROFILE", true)
                it.putExtra("PHONE_NUMBER", phone.replace(formattedPhone, ""))
            }
            activity.startActivity(intent)
            return true
        } else if (activity.mSessionUtility.isOrgFeatureEnabled("userEmailVerify") &&
            !activity.mSessionUtility.getUserJsonBoolean("emailVerified")
        ) {
            val intent = Intent(activity, EmailPhoneLoginActivity::class.java).also {
                it.putExtra("IS_VERIFY_EMAIL", true)
                it.putExtra("UPDATE_PROFILE", true)
            }
            activity.startActivity(intent)
            return true
        } else if (!UserProfileUtils.isProfileComplete(activity, activity.mSessionUtility.userJson)) {
            val intent = Intent(activity, CustomFieldsActivity::class.java).also {
                it.putExtra("IS_PART_OF_COURSES", true)
            }
            activity.startActivity(intent)
            return true
        }
        return false
    }

    // ── ItemViewHolderLiveSessions ──────────────────────────────────────────

    class ItemViewHolderLiveSessions(
        val activity: BaseActivity,
        val adapter: AnyFeedLiveSessionItemAdapter,
        val binding: LiveSessionItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The countdown built by the last bind, if any; the adapter cancels it in onViewRecycled.
         */
        var timer: CountDownTimer? = null

        /**
         * Binds the horizontal card; the same logic is repeated in
         * ItemViewHolderLiveSessionsVertical for its non-join case.
         */
        fun bind(position: Int) {
            val item = adapter.items.get(position)
            var currency = adapter.currencySymbol
            if (item.isPaid == true) {
                currency = AppUtils.getCurrencySymbol(item.currency)
            }

            val itemWidth: Float
            // With more than one item, each card gets a fixed 242-unit width; a lone card takes
            // the adapter's near-screen width. In both cases the image height comes from
            // GenUtil.scaleCompact of that width.
            if (adapter.items.size > 1) {
                itemWidth = GenUtil.dpToPixels(242F).toFloat()
                val itemHeight = GenUtil.scaleCompact(itemWidth)
                binding.cardLayout.layoutParams.width = itemWidth.toInt()
                binding.imageContainer.layoutParams.height = itemHeight.toInt()
            } else {
                itemWidth = adapter.itemWidth
                val itemHeight = GenUtil.scaleCompact(itemWidth)
                binding.cardLayout.layoutParams.width = itemWidth.toInt()
                binding.imageContainer.layoutParams.height = itemHeight.toInt()
            }

            // Replaces the card's params with LinearLayout params of the same width plus a 24 dp
            // end margin, so the width set above is kept.
            val layoutParams = LinearLayout.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.setMargins(0, 0, GenUtil.dpToPx(activity, 24F).toInt(), GenUtil.dpToPx(activity, 0F).toInt())
            }
            binding.cardLayout.layoutParams = layoutParams

            binding.titleText.text = item.title

            binding.dateText.text = item.startTime?.let { AppUtils.formatDateTime(it, "dd MMMM yyyy") }
            binding.timeText.text = "${item.startTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }} to ${item.endTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }}"

            ImagePickerUtils.loadPlaceholderImage(
                binding.coverImage,
                ImagePickerUtils.buildImageUrl(item.coverPath)
            )

            // Resets the chip first because a recycled view may still show the previous session's
            // chip.
            binding.genericChip.text = ""
            binding.genericChip.visibility = View.GONE

            // Set when the chip shows that registrations are closed
            var registrationsClosed = false
            // Registrations count as closed when the batch is limited and full. For example,
            // batchSize 50 with 50 registrations shows the closed chip and skips the timer.
            // batchSize must not be null while batchLimit is true, because the !! throws.
            if (item.batchLimit == true && item.registrations >= item.batchSize!!) {
                binding.genericChip.text = activity.mApp.getLocalizedString(R2.ConsentStrings.registrations_closed, "registrations_closed")
                binding.genericChip.setTextColor(activity.getColor(R2.ColorRes.textColorPrimary))
                binding.genericChip.setChipBackgroundColorResource(R2.ColorRes.white)
                binding.genericChip.setChipStrokeColorResource(R2.ColorRes.white)
                binding.genericChip.setChipIconResource(R2.DrawableRes.ic_lapsed_session)
                binding.genericChip.visibility = View.VISIBLE
                registrationsClosed = true
            } else {
                // The timer chip needs both a status and a start time; without either, the chip
                // stays hidden.
                val status = item.sessionStatus
                val startTime = item.startTime
                if (status != null && startTime != null) {
                    timer = LiveSessionTimerFactory.create(
                        item.recordingEnabled,
                        activity.mApp,
                        binding.genericChip,
                        item.zoomResource?.recordingCompleted == true,
                        status,
                        AppUtils.parseDate(startTime, adapter.dateFormat)
                    )
                }
            }

            // A registered user sees the registered label, and the closed chip is hidden for them;
            // the timer chip stays as the factory left it.
            if (item.userRegistered == true) {
                binding.registeredLabel.visibility = View.VISIBLE
                if (registrationsClosed) {
                    binding.genericChip.visibility = View.GONE
                }
            } else {
                binding.registeredLabel.visibility = View.GONE
            }

            // Clears price fields and the strike-through before setting them, so values from a
            // recycled card don't carry over.
            binding.dateText.visibility = View.VISIBLE
            binding.timeText.visibility = View.VISIBLE
            binding.mrpText.text = ""
            binding.discountText.text = ""
            // ANDs the paint flags with the inverted strike-through bit, which clears only that
            // bit and keeps the other flags.
            binding.mrpText.paintFlags = binding.mrpText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            // Paid sessions hide the price row when the org disallows course purchase, but the
            // price text below is still filled.
            if (item.isPaid == true) {
                if (!adapter.sessionUtility.isCoursePurchaseAllowed) {
                    binding.priceLayout.visibility = View.GONE
                } else {
                    binding.priceLayout.visibility = View.VISIBLE
                }

                // A discount is computed only when both mrp and price exist; otherwise the mrp
                // branch below is used.
                val discountPercent: Double? = if (item.mrp != null && item.price != null) {
                    GenUtil.calculateDiscountPercent(item.mrp!!.toDouble(), item.price!!.toDouble())
                } else null

                // Any positive discount shows the price with the mrp struck through. The "off"
                // label needs at least 1 and is rounded, so 0.4 shows no label and 33.3 shows "33"
                // plus the localized suffix.
                if (discountPercent != null && discountPercent > 0) {
                    binding.priceText.text = currency + item.price
                    binding.mrpText.text = currency + item.mrp
                    binding.mrpText.paintFlags = binding.mrpText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    if (discountPercent >= 1) {
                        binding.discountText.text = Math.round(discountPercent).toString() +
                                activity.mApp.getLocalizedString(R2.ConsentStrings.percent_off_post, "percent_off_post")
                    }
                } else {
                    // Without a positive discount, the mrp is shown as the price.
                    binding.priceText.text = currency + item.mrp
                }
            } else {
                binding.priceLayout.visibility = View.VISIBLE
                binding.priceText.text = activity.mApp.getLocalizedString(R2.ConsentStrings.free, "free")
            }

            // Opens the landing page only when joining is off; in join mode a card tap does
            // nothing and the buttons take over.
            binding.cardLayout.setOnClickListener {
                if (!adapter.allowJoin) {
                    val intent = Intent(activity, LiveSessionsLandingPageActivity::class.java).also {
                        it.putExtra("ITEM_ID", item.id)
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    // ── ItemViewHolderLiveSessionsVertical ──────────────────────────────────

    class ItemViewHolderLiveSessionsVertical(
        val activity: BaseActivity,
        val adapter: AnyFeedLiveSessionItemAdapter,
        val binding: LiveSessionVerticalItemBinding,
        private val allowJoin: kotlin.Boolean,
        private val isCompact: kotlin.Boolean,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The countdown built by the last bindSession, if any; the adapter cancels it in
         * onViewRecycled.
         */
        var timer: CountDownTimer? = null

        /**
         * The chip has a fixed priority: recording available, then registrations closed, then the
         * timer. In join mode, action buttons replace the price row.
         */
        fun bindSession(position: Int, viewModel: LiveSessionsViewModel?) {
            val item = adapter.items.get(position)
            var currency = adapter.currencySymbol
            if (item.isPaid == true) {
                currency = AppUtils.getCurrencySymbol(item.currency)
            }

            val itemWidth: Float
            val itemHeight: Float
            // Compact cards use the fixed 242-unit width and new LinearLayout params with top and
            // end margins; grid cards keep their params and take the adapter's full width.
            if (isCompact) {
                itemWidth = GenUtil.dpToPixels(242F).toFloat()
                itemHeight = GenUtil.scaleCompact(itemWidth).toFloat()
                binding.imageContainer.layoutParams.height = itemHeight.toInt()
                val params = LinearLayout.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    it.setMargins(0, GenUtil.dpToPx(activity, 25F).toInt(), GenUtil.dpToPx(activity, 20F).toInt(), 0)
                }
                binding.cardLayout.layoutParams = params
            } else {
                itemWidth = adapter.itemWidth
                itemHeight = GenUtil.scaleCompact(itemWidth).toFloat()
                binding.cardLayout.layoutParams.width = itemWidth.toInt()
                binding.imageContainer.layoutParams.height = itemHeight.toInt()
            }

            binding.imageContainer.layoutParams.height = itemHeight.toInt()

            binding.titleText.text = item.title
            binding.dateText.text = item.startTime?.let { AppUtils.formatDateTime(it, "dd MMMM yyyy") }
            binding.timeText.text = "${item.startTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }} to ${item.endTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }}"

            ImagePickerUtils.loadPlaceholderImage(
                binding.coverImage,
                ImagePickerUtils.buildImageUrl(item.coverPath)
            )

            // Hides the chip; each chip branch below sets its own text and colors before showing
            // it.
            binding.genericChip.visibility = View.GONE

            // Set when the chip shows that registrations are closed
            var registrationsClosed = false
            // A recording chip needs both a completed recording and recording enabled, and it wins
            // over the registrations-closed and timer chips.
            val recordingAvailable =
                item.zoomResource?.recordingCompleted == true && item.recordingEnabled == true

            if (recordingAvailable) {
                binding.genericChip.text = activity.mApp.getLocalizedString(R2.ConsentStrings.recording_available, "recording_available")
                binding.genericChip.setTextColor(activity.getColor(R2.ColorRes.textColorPrimary))
                binding.genericChip.setChipBackgroundColorResource(R2.ColorRes.white)
                binding.genericChip.setChipStrokeColorResource(R2.ColorRes.white)
                binding.genericChip.setChipIconResource(R2.DrawableRes.ic_video_recording)
                binding.genericChip.visibility = View.VISIBLE
            } else if (item.batchLimit == true && item.registrations >= item.batchSize!!) {
                // Full batches show the closed chip only in plain grid mode; in join or compact
                // mode the chip stays hidden and no timer starts.
                if (!allowJoin && !isCompact) {
                    binding.genericChip.text = activity.mApp.getLocalizedString(R2.ConsentStrings.registrations_closed, "registrations_closed")
                    binding.genericChip.setTextColor(activity.getColor(R2.ColorRes.textColorPrimary))
                    binding.genericChip.setChipBackgroundColorResource(R2.ColorRes.white)
                    binding.genericChip.setChipStrokeColorResource(R2.ColorRes.white)
                    binding.genericChip.setChipIconResource(R2.DrawableRes.ic_lapsed_session)
                    binding.genericChip.visibility = View.VISIBLE
                    registrationsClosed = true
                }
            } else {
                // As in the horizontal card, the timer starts only when both status and start time
                // are present.
                val status = item.sessionStatus
                val startTime = item.startTime
                if (status != null && startTime != null) {
                    timer = LiveSessionTimerFactory.create(
                        item.recordingEnabled,
                        activity.mApp,
                        binding.genericChip,
                        item.zoomResource?.recordingCompleted == true,
                        status,
                        AppUtils.parseDate(startTime, adapter.dateFormat)
                    )
                }
            }

            // The registered label appears only in plain grid mode; when it does, a closed chip
            // from above is hidden.
            if (item.userRegistered == true && !isCompact && !allowJoin) {
                binding.registeredLabel.visibility = View.VISIBLE
                if (registrationsClosed) {
                    binding.genericChip.visibility = View.GONE
                }
            } else {
                binding.registeredLabel.visibility = View.GONE
            }

            // Join mode swaps the price row for action buttons, and their click listeners are
            // reset on every bind.
            if (allowJoin) {
                if (isCompact) {
                    // Compact cards always show the join button but enable it only while the
                    // session is LIVE; other statuses get a disabled button with the normal-text
                    // background.
                    if (SessionStatus.fromValue(item.sessionStatus) == SessionStatus.LIVE) {
                        binding.joinButton.setBackground(activity.getDrawable(R2.ColorRes.colorPrimary))
                        binding.joinButton.isEnabled = true
                    } else {
                        binding.joinButton.isEnabled = false
                        binding.joinButton.setBackground(activity.getDrawable(R2.ColorRes.text_color_normal))
                    }
                    binding.joinButton.text = activity.mApp.getLocalizedString(R2.ConsentStrings.join_now, "join_now")
                    binding.joinButton.setIcon(null)
                    binding.joinButton.visibility = View.VISIBLE
                    binding.discussionButton.text = ""
                    binding.secondaryActionsLayout.visibility = View.GONE
                } else {
                    // Full join cards choose one primary action: view recording (hidden when
                    // recording is disabled), join now while LIVE, or else the discussion button,
                    // which is hidden when the org has a scenesKey.
                    if (item.zoomResource?.recordingCompleted == true) {
                        binding.joinButton.text = activity.mApp.getLocalizedString(R2.ConsentStrings.view_recording, "view_recording")
                        binding.joinButton.visibility = View.VISIBLE
                        binding.discussionButton.text = ""
                        if (item.recordingEnabled != true) {
                            binding.joinButton.visibility = View.GONE
                        }
                    } else if (SessionStatus.fromValue(item.sessionStatus) == SessionStatus.LIVE) {
                        binding.joinButton.text = activity.mApp.getLocalizedString(R2.ConsentStrings.join_now, "join_now")
                        binding.joinButton.visibility = View.VISIBLE
                        binding.discussionButton.text = ""
                    } else {
                        binding.joinButton.visibility = View.GONE
                        binding.discussionButton.text = activity.mApp.getLocalizedString(R2.ConsentStrings.join_discussion, "join_discussion")
                        val scenesKey = adapter.sessionUtility.getOrgString("scenesKey")
                        if (!scenesKey.isNullOrEmpty()) {
                            binding.discussionButton.visibility = View.GONE
                        } else {
                            binding.discussionButton.visibility = View.VISIBLE
                        }
                    }

                    // A whiteboard PDF link shows the notes button and always hides the discussion
                    // button, even after the branch above made it visible.
                    if (!item.zoomResource?.whiteboardPDFLink.isNullOrEmpty()) {
                        binding.notesButton.visibility = View.VISIBLE
                        binding.discussionButton.visibility = View.GONE
                    } else {
                        binding.notesButton.visibility = View.GONE
                    }
                    binding.secondaryActionsLayout.visibility = View.VISIBLE
                }

                binding.priceLayout.visibility = View.GONE
                binding.actionsLayout.visibility = View.VISIBLE
                binding.actionsDivider.visibility = View.VISIBLE

                // The same handler serves join and view recording; onJoinClick decides which
                // applies from the item.
                binding.joinButton.setOnClickListener {
                    onJoinClick(item)
                }

                binding.notesButton.setOnClickListener {
                    // Does nothing without a view model; item.id must not be null, because the !!
                    // throws.
                    if (viewModel != null) {
                        viewModel.downloadLiveClassNotes("true", item.id!!)
                    }
                }

                binding.discussionButton.setOnClickListener {
                    // Opens MessageActivity with no extras.
                    activity.startActivity(Intent(activity, MessageActivity::class.java))
                }
            } else {
                // Outside join mode, prices are filled exactly as in the horizontal card: discount
                // label only at 1 or more, mrp struck only when the discount is positive.
                binding.actionsLayout.visibility = View.GONE
                binding.actionsDivider.visibility = View.GONE
                binding.mrpText.text = ""
                binding.discountText.text = ""
                binding.mrpText.paintFlags = binding.mrpText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                if (item.isPaid == true) {
                    if (!adapter.sessionUtility.isCoursePurchaseAllowed) {
                        binding.priceLayout.visibility = View.GONE
                    } else {
                        binding.priceLayout.visibility = View.VISIBLE
                    }

                    val discountPercent: Double? = if (item.mrp != null && item.price != null) {
                        GenUtil.calculateDiscountPercent(item.mrp!!.toDouble(), item.price!!.toDouble())
                    } else null

                    if (discountPercent != null && discountPercent > 0) {
                        binding.priceText.text = currency + item.price
                        binding.mrpText.text = currency + item.mrp
                        binding.mrpText.paintFlags = binding.mrpText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        if (discountPercent >= 1) {
                            binding.discountText.text = Math.round(discountPercent).toString() +
                                    activity.mApp.getLocalizedString(R2.ConsentStrings.percent_off_post, "percent_off_post")
                        }
                    } else {
                        binding.priceText.text = currency + item.mrp
                    }
                } else {
                    binding.priceLayout.visibility = View.VISIBLE
                    binding.priceText.text = activity.mApp.getLocalizedString(R2.ConsentStrings.free, "free")
                }
            }

            // As in the horizontal card, a tap opens the landing page only when joining is off.
            binding.cardLayout.setOnClickListener {
                if (!adapter.allowJoin) {
                    val intent = Intent(activity, LiveSessionsLandingPageActivity::class.java).also {
                        it.putExtra("ITEM_ID", item.id)
                    }
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * The profile gate runs first and applies only to live or recorded sessions in the
         * checkout login flow. When it fails, the verification screen is already started and
         * nothing else happens.
         */
        private fun onJoinClick(item: LiveSessionModel) {
            val isRecording = item.zoomResource?.recordingCompleted == true
            val status = SessionStatus.fromValue(item.sessionStatus)

            if (status == SessionStatus.LIVE || isRecording) {
                if (activity.mSessionUtility.isCheckoutLoginSignupFlow && adapter.isProfileIncomplete()) {
                    return
                }
            }

            // LIVE wins over a finished recording: a live item with both id and title fetches
            // meeting info even if a recording exists. If id or title is missing, the tap does
            // nothing.
            if (SessionStatus.fromValue(item.sessionStatus) == SessionStatus.LIVE &&
                item.id != null && item.title != null
            ) {
                adapter.fetchZoomMeeting(item.id!!, item.title!!, item.type)
            } else if (item.zoomResource?.recordingCompleted == true &&
                item.id != null && item.title != null
            ) {
                // Reached only when the session is not LIVE and its recording is complete; plays
                // through the live HLS URL built by openExoPlayer.
                adapter.openExoPlayer(item.id!!, item.title!!)
            }
        }
    }
}
