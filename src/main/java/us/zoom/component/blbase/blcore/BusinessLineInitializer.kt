/*
 * Runs the startup sequence for a newly started process of one business line, whose ordinal comes
 * from MeetingCtrlOptions. initialize() sets up preferences and the runtime first and then
 * installs the crash handler. After that it sets up logging, network, the context holders and
 * proxy settings, and Firebase unless the build has the meta flavor. Finally it configures audio
 * for the meeting line, registers the headset receiver, component callbacks and background
 * tracking, and publishes the video effects service through ServiceLocator.
 */
package us.zoom.component.blbase.blcore

import android.content.Context
import com.google.firebase.FirebaseApp
import com.belrozo.cmmlib.AppContext
import com.belrozo.videobox.confapp.videoeffects.ZmVideoEffectsService
import com.belrozo.cmmlib.CmmProxySettings
import com.belrozo.cmmlib.crash.ZmJavaCrashHandler
import org.webrtc.voiceengine.VoiceEngineCompat
import us.zoom.libtools.receiver.HeadsetUtil
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.videoeffects.IZmVideoEffectsService
import us.zoom.proguard.AppInitializer
import us.zoom.proguard.BackgroundManager
import us.zoom.proguard.ComponentCallbacksProvider
import us.zoom.proguard.FlavorUtil
import us.zoom.proguard.IProcessInitializer
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingCtrlOptions
import us.zoom.proguard.ServiceLocator
import us.zoom.util.AndroidContext

class BusinessLineInitializer(private val utils: MeetingCtrlOptions) : IProcessInitializer {

    companion object {
        private const val TAG = "ZmBusinessLineInitializer"
    }

    /**
     * 新进程启动时的初始化流程
     */
    override fun initialize(appCtx: Context, ptServiceName: String) {
        // An ordinal outside the enum's range only changes the log text, because nameForOrdinal
        // returns an error string instead of throwing.
        val businessLineOrdinal = utils.getBusinessLineOrdinal(appCtx)
        Logger2.info(TAG, "initializeForNewProcess called, BL=${IZmBusinessLine.nameForOrdinal(businessLineOrdinal)}")
        PreferenceUtil.initialize(appCtx)
        AppInitializer.initializeRuntime(appCtx)
        setupCrashHandler()
        AppInitializer.initializeLogging(appCtx)
        AppInitializer.initializeNetwork(appCtx)
        AndroidContext.initialize(appCtx)
        AppContext.initialize(appCtx)
        CmmProxySettings.initialize(appCtx)
        if (!FlavorUtil.hasBuildFlavor("meta")) {
            FirebaseApp.initializeApp(appCtx)
        }

        // This is true only for the Meeting ordinal (0), so a Chat process with ordinal 1 passes
        // false.
        VoiceEngineCompat.setIsInMeeting(businessLineOrdinal == IZmBusinessLine.Meeting.ordinal)
        HeadsetUtil.instance().register(appCtx, VoiceEngineCompat.isBluetoothScoSupported())
        appCtx.registerComponentCallbacks(ComponentCallbacksProvider.get())
        BackgroundManager.getInstance().start()
        // The meeting's video effects feature (ZmConfVideoEffectsActivity shows its page).
        ServiceLocator.register(IZmVideoEffectsService::class.java, ZmVideoEffectsService(appCtx))
    }

    private fun setupCrashHandler() {
        val crashHandler = ZmJavaCrashHandler()
        // The meta flavor is checked before intune, so a build with both gets "zVideoApp-meta",
        // and a build with neither gets "zVideoApp".
        val crashFileName = if (FlavorUtil.hasBuildFlavor("meta")) {
            "zVideoApp-meta"
        } else if(FlavorUtil.hasBuildFlavor("intune")){
            "zVideoApp-intune"
        }else {
            "zVideoApp"
        }
        crashHandler.setCrashFileName(crashFileName);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread without
        // its own handler go to crashHandler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }
}
