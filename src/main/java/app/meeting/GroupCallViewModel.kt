package app.meeting

import androidx.lifecycle.ViewModel
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.UiKitManager

/**
 * Holds the meeting the group-call screen shows: the client of the UI kit that was built for it.
 */
class GroupCallViewModel : ViewModel() {
    val meeting: RealtimeKitClient = UiKitManager.getRealtimeKitClient()
}
