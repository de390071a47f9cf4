/*
 * Builds the driving screen in code, with no layout file: a black vertical LinearLayout that
 * centres a title and one tappable text. Each tap flips my audio through ZmMeetingCore. The
 * tappable text's label is worked out again each time the users flow emits, and that flow is
 * collected only while the view lifecycle lives.
 */
package us.zoom.proguard

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.lifecycleScope
import us.zoom.videomeetings.R

/**
 * The safe-driving scene: a large "tap to speak" area that unmutes (or mutes) my audio, and the
 * speaking state; nothing else of the meeting shows while driving.
 */
class DriverFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val title = TextView(ctx).apply {
            setText(R.string.zm_driver_mode_title_zus)
            setTextColor(Color.WHITE)
            textSize = 22f
            gravity = Gravity.CENTER
        }
        val speak = TextView(ctx).apply {
            id = R.id.zm_driver_speak_zus
            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            // The new audio state is the opposite of the current one. If myself() is null, the
            // check against true fails, so the tap asks for audio on.
            setOnClickListener { ZmMeetingCore.setAudio(ZmMeetingCore.myself()?.audioOn != true) }
        }
        // The label reads myself() and not the emitted list, so it follows my audio only as often
        // as users emits. The collection is bound to viewLifecycleOwner, so it stops when the view
        // is destroyed.
        ZmMeetingCore.users.onEach {
            speak.setText(if (ZmMeetingCore.myself()?.audioOn == true) R.string.zm_btn_mute else R.string.zm_driver_tap_to_speak_zus)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
            addView(title)
            addView(speak)
        }
    }
}
