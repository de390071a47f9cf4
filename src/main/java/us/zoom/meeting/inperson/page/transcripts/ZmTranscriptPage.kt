/*
 * A routed fragment page that hands its creation, view, lifecycle, activity-result and permission
 * callbacks to one TranscriptLogic built with the fragment itself. Apart from that instance, the
 * page keeps no state of its own. It reads its URL from the "rawUrl" argument and colours the
 * status bar once an activity is attached. A nested service registers a path interceptor that
 * sends the exported transcripts page value to this page's "/f2f/transcripts" route.
 */
package us.zoom.meeting.inperson.page.transcripts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import us.zoom.annotation.ZmRoute
import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.Logger2
import us.zoom.proguard.DimensionUtils
import us.zoom.proguard.PathReplaceInterceptor
import us.zoom.proguard.StatusBarUtils
import us.zoom.proguard.TranscriptLogic
import us.zoom.proguard.UiModeUtils
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

@ZmRoute(path = "/f2f/transcripts", name = "ZmTranscriptPage", group = "f2f")
class ZmTranscriptPage : ZMFragment() {
    companion object {
        private const val TAG = "ZmTranscriptPage"
    }
    /**
     * Created when the fragment is constructed, and the callbacks below forward to it, so it lives
     * exactly as long as the fragment.
     */
    private val transcriptLogic = TranscriptLogic(this)

    /**
     * Returns null when no arguments were set or the "rawUrl" key is absent.
     */
    fun getUrl(): String? = arguments?.getString("rawUrl")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity: FragmentActivity? = activity
        // Passed as the first flag to applyStatusBar and is the inverse of
        // DimensionUtils.isEnabled().
        val enabled = !DimensionUtils.isEnabled()
        val color = R.color.zm_white
        val nightMode = UiModeUtils.isNightMode(getActivity())
        // Colour and night mode are worked out before this check, but the status bar is only
        // styled when an activity exists.
        if (activity == null) {
            return
        }
        StatusBarUtils.applyStatusBar(activity, enabled, ContextCompat.getColor(activity, color), nightMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        transcriptLogic.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate runs first, then the logic receives the saved state with true as its
        // second argument.
        transcriptLogic.onCreate(savedInstanceState, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.e(TAG, "onCreateView")
        // The view comes entirely from the logic, and this fragment inflates nothing itself.
        return transcriptLogic.createView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        transcriptLogic.onDestroy()
    }

    override fun onDestroyView() {
        Logger2.e(TAG, "onDestroyView")
        super.onDestroyView()
        transcriptLogic.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Logger2.e(TAG, "onHiddenChanged ")
        super.onHiddenChanged(hidden)
        transcriptLogic.onHiddenChanged(hidden)
    }

    override fun onPause() {
        Logger2.e(TAG, "onPause ")
        super.onPause()
        transcriptLogic.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        transcriptLogic.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        Logger2.e(TAG, "onResume ")
        super.onResume()
        transcriptLogic.onResume()
    }
    @ZmRoute(path = "/f2f/transcriptsPathReplace")
    class ZMTranscriptPathReplaceService : PathReplaceInterceptorRegisterService {
        override fun registerPathReplaceInterceptor(pathReplaceInterceptorMap: MutableMap<String, PathReplaceInterceptor>) {
            // Keyed by the exported page value, so a later registration under the same key
            // replaces this interceptor.
            pathReplaceInterceptorMap[ExportablePageEnum.TRANSCRIPTS.uiVal] = object :
                PathReplaceInterceptor {
                override fun replace(path: String): String {
                    // Ignores the incoming path and always returns this page's route.
                    return "/f2f/transcripts"
                }

                override fun watch(path: String): Boolean {
                    // Matches only when the path exactly equals the exported transcripts value.
                    return ExportablePageEnum.TRANSCRIPTS.uiVal == path
                }
            }
        }
    }
}
