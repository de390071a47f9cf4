package us.zoom.proguard


/** The meeting SDK controls the meeting UI reads: one controller per scene. */
interface ControlsContainer {
    val renderCtrl: ZmRenderCtrlApi
    val userCtrl: ZmUserCtrlApi
    val videoCtrl: ZmVideoCtrlApi
    val audioCtrl: AudioController
    val shareCtrl: ZmShareCtrlApi
    val nvfCtrl: ZmNvfCtrlApi
    val universalUICtrl: ZmUniversalUICtrlApi
    val confInstCtrl: ConfInstController
    val nativeUICtrl: ZmNativeUICtrlApi
    val aicPlusCtrl: AICPlusController
}

/** AI Companion control: its native session. */
interface AICPlusController {
    val aicPlusNative: AICPlusNativeInterface
}

/** Audio control: its native audio session. */
interface AudioController {
    val audioSessionNative: AudioSessionInterface
}

/** Conference-instance control: status values and the native instance, context and status. */
interface ConfInstController {
    fun createStatus(code: Int, data: Int): ConfInstInfo
    fun getDefaultStatus(): ConfInstInfo
    fun getFactoryStatus(): ConfInstInfo?
    fun getIdleStatus(): ConfInstInfo
    fun getInitialStatus(): ConfInstInfo
    fun getStatusFive(): ConfInstInfo
    fun getStatusFour(): ConfInstInfo
    val confInst: ConfInstInterface
    val confContext: ConfContextInterface
    val confStatus: ConfStatusInterface
}

/** Non-verbal feedback control. */
interface ZmNvfCtrlApi {
    fun getNvfNative(): ZmNvfNativeApi
}

/** Video and share rendering control. */
interface ZmRenderCtrlApi {
    fun getVideoRenderNative(): ZmVideoRenderNativeApi
    fun getShareRenderNative(): ZmShareRenderNativeApi
}

/** Share control: the native share managers. */
interface ZmShareCtrlApi {
    fun getAsShareMgrNative(): ZmASShareMgrNativeApi
    fun getAsSharePortMgrNative(): ZmASSharePortMgrNativeApi
    fun getShareMgrNative(): ZmShareMgrNativeApi
    fun getAsShareRenderMgrNative(): ZmASShareRenderMgrNativeApi
    fun getShareConfigMgrNative(): ZmShareConfigMgrNativeApi
    fun getAsShareSourceMgrNative(): ZmASShareSourceMgrNativeApi
}

/** User (participant) control. */
interface ZmUserCtrlApi

/** Video control. */
interface ZmVideoCtrlApi

/** Universal UI control. */
interface ZmUniversalUICtrlApi

/** Native UI-management control. */
interface ZmNativeUICtrlApi

/** Holder of the meeting SDK's observable streams. */
interface ObservablesContainer

/** The meeting SDK's observable streams. */
class Observables : ObservablesContainer
