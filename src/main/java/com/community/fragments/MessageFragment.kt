package com.community.fragments

import android.content.Intent
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.community.activities.AudioRoomsActivity
import com.community.mvi.logTagOf
import com.community.retrofit.ApiCallManager
import com.community.utils.formatDuration
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import kotlin.jvm.internal.Ref
import org.threeten.bp.f_2

class MessageFragment : Fragment() {

    /**
     * Returning true consumes every touch, so the view never passes it on.
     */
    class NoOpTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Watches layout passes to detect the soft keyboard opening or closing.
     */
    class KeyboardLayoutListener(
        private val root: View,
        private val fragment: MessageFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val MIN_KEYBOARD_HEIGHT_DP = 100

        /**
         * This value is in dp, not px: 100 + 48 = 148 dp. For example, at density 2.0 it becomes
         * 296 px.
         */
        private val minKeyboardHeightInPx =
            MIN_KEYBOARD_HEIGHT_DP + 48
        private val mRect = Rect()
        private var keyboardOpen: Boolean = false

        override fun onGlobalLayout() {
            val extraSpaceDp =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minKeyboardHeightInPx.toFloat(),
                    root.resources.displayMetrics
                )

            root.getWindowVisibleDisplayFrame(mRect)

            // The keyboard counts as open when it hides at least this much of the root view.
            val heightDifference =
                root.rootView.height - (mRect.bottom - mRect.top)

            val keyboardVisibilityChanged = heightDifference >= extraSpaceDp
            // Only a change of state goes further, so repeated layout passes post nothing.
            if (keyboardVisibilityChanged == keyboardOpen) {
                if (keyboardOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...")
                }
                return
            }
            keyboardOpen = keyboardVisibilityChanged

            if (keyboardVisibilityChanged) {
                // The 100 ms delay lets the layout settle before scrolling to the newest item at
                // position 0.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!fragment.isHasMoreReplies() &&
                        !fragment.isReplying
                    ) {
                        fragment.binding.messagesRecyclerView.scrollToPosition(0)
                    }
                    fragment.setSearchActive(false)
                }, 100)
            }

            Log.d(
                logTagOf(this),
                "onGlobalLayout: $keyboardVisibilityChanged"
            )
        }
    }

    /**
     * p1 and p2 are swapped to give descending order. Because compareValues puts null first, a
     * message without createdAt sorts after those with one.
     */
    private class DateDescendingComparator : Comparator<MessageModel> {
        override fun compare(p1: MessageModel, p2: MessageModel): Int {
            val date1 = p2.createdAt?.let { f_2.K(it) }
            val date2 = p1.createdAt?.let { f_2.K(it) }
            return compareValues(date1, date2)
        }
    }

    /**
     * Ticks every second and shows elapsed time, not time left.
     */
    class CooldownTimer(
        private val millisInFuture: Long,
        private val fragment: MessageFragment
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            fragment.cancelSessionTimerFromCallback()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Example: 60000 ms in total with 45000 ms left shows 15 seconds.
            val seconds = (millisInFuture - millisUntilFinished) / 1000
            val durationStr = formatDuration(seconds.toInt())
            fragment.binding.recordTimerText.setText(
                durationStr
            )
        }
    }

    class ScrollListener() : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            if ((scrollY > oldScrollY)) {
                Log.i(logTagOf(this), "Scroll DOWN")
            }
            if ((scrollY < oldScrollY)) {
                Log.i(logTagOf(this), "Scroll UP")
            }

            if (scrollY == v.measuredHeight - v.getChildAt(0).measuredHeight) {
                Log.i(logTagOf(this), "BOTTOM SCROLL")
            }
        }
    }

    /**
     * The shared refs hold the text length before and after each edit, so a shrink can be
     * detected.
     */
    class MentionTextWatcher(
        private val initMentions: Ref.IntRef,
        private val afterMentions: Ref.IntRef,
        private val fragment: MessageFragment
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Log.d(
                logTagOf(this),
                "beforeTextChanged: "
            )
            initMentions.element = s?.length ?: 0
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            try {
                afterMentions.element = s?.length ?: 0

                // A shorter text means a deletion; the adapter gets the cursor position to handle
                // it.
                if (initMentions.element > afterMentions.element) {
                    fragment.pinnedAdapter?.onTextDeletion(
                        fragment.binding.messageInput.selectionEnd
                    )
                }

                // In debug mode, mention detection is skipped entirely.
                if (MentionsFragment.isDebugEnabled()) return

                Log.d(
                    logTagOf(this),
                    "onTextChanged: $s"
                )
                // This guard keeps the index inside the text when start is past its end.
                val startIndex = if (s?.length ?: 0 > start) s.toString()[start].toString() else ""
                Log.d(
                    logTagOf(this),
                    "onTextChanged: startIndex $start : $startIndex"
                )
                val lastIndex = fragment.binding.messageInput.text.toString()
                fragment.resetMentionState()
                // An '@' typed as the only character or right after a space starts a mention search.
                if (lastIndex.length > start && lastIndex[start] == '@' &&
                    (lastIndex.length == 1 || (lastIndex.length > start - 1 && lastIndex[start - 1] == ' '))
                ) {
                    fragment.pinnedAdapter?.mentioning = true
                    fragment.pinnedAdapter?.mentionStart = start
                    Log.d(
                        logTagOf(this),
                        "onTextChanged: @ searching ${fragment.pinnedAdapter?.mentioning}"
                    )
                }

                fragment.pinnedAdapter?.let { adapter ->

                    if (adapter.mentioning) {
                        // The query runs from mentionStart up to and including the char at start,
                        // clamped to the length. Example: mentionStart 4, start 7, length 8 gives
                        // substring(4, 8).
                        Log.d(
                            logTagOf(this),
                            "onTextChanged: search index ${adapter.mentionStart} : ${
                                lastIndex.substring(
                                    adapter.mentionStart,
                                    if (start + 1 > lastIndex.length) start else start + 1
                                )
                            }"
                        )
                        adapter.onMentionQueryChanged(
                            lastIndex.substring(
                                adapter.mentionStart,
                                if (start + 1 > lastIndex.length) start else start + 1
                            )
                        )
                    }
                }

                if (
                    fragment.binding.messageInput.text?.length == 0
                    ||
                    fragment.binding.messageInput.text.isNullOrEmpty()
                ) {
                    fragment.binding.mentionsContainer.visibility =
                        View.GONE
                }

                fragment.triggerRefresh()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {
            afterMentions.element = s?.length ?: 0
        }
    }

    private class MessageCountCollector(
        private val fragment: MessageFragment
    ) {
        fun invoke(count: Int) {
            fragment.updatePinnedCount(count)
        }
    }

    /**
     * Always returns true, so a long press is consumed even when the message has no actions.
     */
    class MessageLongClickListener(
        private val messageModel: MessageModel,
        private val fragment: MessageFragment
    ) : View.OnLongClickListener {
        override fun onLongClick(p0: View?): Boolean {

            if (messageModel.actions.isNullOrEmpty())
                return true
            else
                fragment.showMessageSheet(messageModel)

            return true
        }
    }

    class MemberPickListener(private val messageFragment: MessageFragment) :
        ApiCallManager.UserInfoCallback {
        override fun onUserLoaded(member: Member) {
            // The "CHANNEL" and "USER" extras use the same keys as the member sheet's arguments.
            messageFragment.startActivity(
                Intent(
                    messageFragment.requireActivity(),
                    AudioRoomsActivity::class.java
                )
                    .putExtra("CHANNEL", messageFragment.channelModel)
                    .putExtra("USER", member)
            )
        }
    }
}
