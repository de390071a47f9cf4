/*
 * Hosts a Zapp page in a fragment and routes its callbacks. onCreate reads the start page info
 * from the arguments and gets the callback view model for that app instance. onCreateView builds
 * the main UI component, the title bar and the action sheet, then starts collecting video
 * permission requests. Activity results go to buddy selection and the file chooser provider.
 * Permission results go to the meeting service to open or close video, or to the file chooser
 * provider. zappStartArguments must be set before the lazy title bar, the view model or
 * getZappAppInst are used.
 */
package us.zoom.zapp.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.libtools.core.ZmUiThreadRunner
import us.zoom.module.api.IMainService
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.FileChooserSettings
import us.zoom.proguard.ZappBuddySelectResult
import us.zoom.proguard.ZappFileChooserProvider
import us.zoom.proguard.ZappFragmentHost
import us.zoom.proguard.ZappPageHost
import us.zoom.proguard.ZappSceneHelper
import us.zoom.proguard.ZappSceneSwitchedListener
import us.zoom.proguard.ZappStartPageInfo
import us.zoom.proguard.ZappTitleBarStyle
import us.zoom.proguard.ZmAccessibilityUtils
import us.zoom.proguard.ServiceLocator as ZmServiceLocator
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.zapp.customview.actionsheet.ZappActionSheetComponent
import us.zoom.zapp.customview.titlebar.ZappTitleBarComponent
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappCallBackViewModel

class ZappAppFragment : ZMFragment(), ZappFragmentHost, ZappPageHost {

    companion object {
        private const val TAG = "ZappAppFragment"
        /**
         * The request code carries the wanted camera state through the permission dialog: 4 means
         * open video once granted, 5 means close it.
         */
        private const val REQUEST_CODE_OPEN_VIDEO_PERMISSION = 4
        private const val REQUEST_CODE_CLOSE_VIDEO_PERMISSION = 5
    }

    /**
     * Set in onCreate only when the arguments hold a ZappStartPageInfo under
     * "ZAPP_START_ARGUMENTS"; every instance lookup reads it, so the fragment must be created with
     * that argument.
     */
    private lateinit var zappStartArguments: ZappStartPageInfo

    internal lateinit var zappCallBackViewModel: ZappCallBackViewModel

    /**
     * Not synchronized, so it must only be touched from the main thread; onCreate reads it once so
     * it is built before any view work.
     */
    private val mainUIComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappAppComponent(this)
    }

    /**
     * Reads getZappAppInst() when first used, so it cannot be created before onCreate has set
     * zappStartArguments.
     */
    private val titleBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappTitleBarComponent(this, getZappAppInst())
    }

    private val actionSheetComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappActionSheetComponent(this)
    }

    private val sceneSwitchedListener: ZappSceneSwitchedListener by lazy(LazyThreadSafetyMode.NONE) {
        ZappSceneSwitchedListener()
    }

    private fun bindSceneSwitchedListener(view: View) {
        // Only conference instances listen for scene switches, and the listener is registered with
        // this fragment as its owner.
        if (zappStartArguments.appInst() == ZappAppInst.CONF_INST) {
            ZappSceneHelper.findSceneHost(view)?.addSceneSwitchedListener(this, sceneSwitchedListener)
        }
    }

    private fun disableFinishActivityByGesture() {
        val hostingActivity = requireActivity()
        // Only ZMActivity hosts support this; other activities keep their gesture behaviour.
        if (hostingActivity is ZMActivity) {
            hostingActivity.disableFinishActivityByGesture(true)
        }
    }

    private fun inflaterTitleBar() {
        // Conference instances get the conference style; otherwise the flag is true only if the
        // main service exists and the app was launched from the "Apps" settings key or the host is
        // a SimpleActivity, e.g. a missing service gives forMainApp(false).
        val startPageStyle = if (getZappAppInst() == ZappAppInst.CONF_INST) {
            ZappTitleBarStyle.forConference()
        } else {
            val imainService = ZmServiceLocator.getService(IMainService::class.java)
            ZappTitleBarStyle.forMainApp(
                imainService != null &&
                    (imainService.queryIsLaunchFromSettingsByKey("Apps") || activity is SimpleActivity)
            )
        }
        // If the main component has no title bar container, no title bar is inflated and
        // getTitleBarBottom relies on whatever the component reports without one.
        mainUIComponent.getTitleBarContainer()?.also {
            titleBarComponent.inflate(it, startPageStyle)
        }
    }

    private fun initActionSheetComponent() {
        actionSheetComponent.init()
    }

    private fun initCallbackViewModelObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below, so permission dialogs are only requested while the view is visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                zappCallBackViewModel.getVideoPermissionRequestFlow()
                    .collect(VideoPermissionCollector(this@ZappAppFragment))
            }
        }
    }

    private fun initViewModel() {
        zappCallBackViewModel = ZappCallBackViewModel.getInstance(getZappAppInst())
    }

    private fun requestVideoPermission(targetOpen: Boolean) {
        // Only the camera is asked for; the chosen request code is what onRequestPermissionsResult
        // later switches on.
        zm_requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            if (targetOpen) REQUEST_CODE_OPEN_VIDEO_PERMISSION else REQUEST_CODE_CLOSE_VIDEO_PERMISSION
        )
    }

    override fun fileChooserCallback(uris: Array<out Uri>?) {
        ZappFileChooserProvider.getInstance().fileChooserCallback(uris)
    }

    override fun fragment(): Fragment {
        return this
    }

    override fun getStartPageInfo(): ZappStartPageInfo {
        return zappStartArguments
    }

    override fun getTitleBarBottom(): Int {
        return titleBarComponent.getBottom()
    }

    override fun getZappAppInst(): ZappAppInst {
        return getStartPageInfo().appInst()
    }

    override fun handleFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        // Does nothing while the fragment is detached from an activity.
        activity?.also {
            ZappFileChooserProvider.getInstance()
                .handleFileChooser(this, FileChooserSettings.current(), filePathCallback, fileChooserParams)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = activity
        // A detached fragment or a cancelled result clears the pending file chooser with null and
        // skips both buddy parsing and the provider's own handling.
        if (activity == null || resultCode != Activity.RESULT_OK) {
            fileChooserCallback(null)
            return
        }
        if (data != null) {
            // 1001 and 1002 are buddy picker results; a parse that yields null is ignored, and the
            // provider below still receives every request code, these included.
            when (requestCode) {
                // Single buddy selected
                1001 -> {
                    ZappBuddySelectResult.parseSelectedBuddy(data)?.also {
                        mainUIComponent.onBuddySelected(it)
                    }
                }

                // Several buddies selected
                1002 -> {
                    ZappBuddySelectResult.parseSelectedBuddies(data)?.also {
                        mainUIComponent.onBuddiesSelected(it)
                    }
                }
            }
        }
        ZappFileChooserProvider.getInstance().onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument zappStartArguments stays unset and initViewModel on the next line
        // fails on first read.
        arguments?.getParcelable<ZappStartPageInfo>("ZAPP_START_ARGUMENTS")?.let {
            zappStartArguments = it
        }
        disableFinishActivityByGesture()
        // Must come before onCreateView, which starts collecting from this view model.
        initViewModel()
        // Create the main UI component up front
        mainUIComponent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view is created first so the title bar container exists; attachHost follows the
        // components it may use, and the collector starts last.
        val rootView = mainUIComponent.createView(inflater, container, savedInstanceState)
        inflaterTitleBar()
        initActionSheetComponent()
        requestTitleFocus()
        mainUIComponent.attachHost(this)
        initCallbackViewModelObserver()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here rather than in onCreateView because it needs the created view to search
        // for the scene host.
        bindSceneSwitchedListener(view)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainUIComponent.onDestroyView()
    }

    fun onNewIntent(intent: Bundle?) {
        mainUIComponent.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When no meeting service is available, a granted camera permission changes nothing.
        val confService = ZmServiceLocator.getService(IZmMeetingService::class.java)
        // Codes 4 and 5 are handled here; every other code is passed to the file chooser provider.
        when (requestCode) {
            REQUEST_CODE_OPEN_VIDEO_PERMISSION -> {
                // The first granted entry switches video on and returns from the whole method,
                // e.g. [CAMERA] with [GRANTED] calls openOrCloseVideo(true); if nothing was
                // granted, nothing happens.
                permissions.forEachIndexed { index, _ ->
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        confService?.openOrCloseVideo(true)
                        return
                    }
                }
            }

            REQUEST_CODE_CLOSE_VIDEO_PERMISSION -> {
                // Same as above, except a grant closes video.
                permissions.forEachIndexed { index, _ ->
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        confService?.openOrCloseVideo(false)
                        return
                    }
                }
            }

            else -> ZappFileChooserProvider.getInstance()
                .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun requestTitleFocus() {
        // Only with accessibility enabled; posting delays the focus request until after the
        // current call, and the attachment check skips it if the view is gone by then.
        if (ZmAccessibilityUtils.isAccessibilityEnabled(context)) {
            ZmUiThreadRunner.post(
                Runnable {
                    mainUIComponent.getTitleBarContainer()?.takeIf { it.isAttachedToWindow }
                        ?.requestFocus(View.FOCUS_UP)
                }
            )
        }
    }

    /**
     * Turns each Boolean emitted by the view model into a camera permission request: true asks
     * with the open code, false with the close code.
     */
    private inner class VideoPermissionCollector(private val fragment: ZappAppFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            emitVideoPermission(value)
        }

        suspend fun emitVideoPermission(targetOpen: Boolean) {
            fragment.requestVideoPermission(targetOpen)
        }
    }
}
