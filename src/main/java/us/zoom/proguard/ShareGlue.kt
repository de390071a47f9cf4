package us.zoom.proguard

import us.zoom.share.base.utils.CommonShareUtilImpl

/** Whether the meeting runs, as the share module needs it. */
interface MeetingStatusProvider {
    fun isInMeeting(): Boolean
}

/** The meeting's shares, as the share module needs them. */
interface MeetingShareProvider {
    /** Width and height of a share's content in pixels; 0 x 0 when unknown. */
    fun getShareContentSize(confInstanceType: Int, shareSourceId: Long): Pair<Int, Int>

    fun getShareSources(): List<ZmShareCore.Source>
}

/** The meeting's annotation state, as the share module needs it. */
interface MeetingAnnotationProvider {
    fun isAnnotationStarted(): Boolean
}

class DefaultMeetingStatusProvider : MeetingStatusProvider {
    override fun isInMeeting(): Boolean =
        ZmMeetingCore.state.value == us.zoom.component.businessline.meeting.api.enums.IZmMeetingState.Ready
}

class DefaultMeetingShareProvider : MeetingShareProvider {
    override fun getShareContentSize(confInstanceType: Int, shareSourceId: Long): Pair<Int, Int> =
        ZmShareCore.contentSize(confInstanceType, shareSourceId)

    override fun getShareSources(): List<ZmShareCore.Source> = ZmShareCore.sources()
}

class DefaultMeetingAnnotationProvider : MeetingAnnotationProvider {
    override fun isAnnotationStarted(): Boolean = ZmShareCore.isAnnotationStarted
}

/** Hands out the providers the share module works with. */
interface ProviderManager {
    fun getMeetingShareProvider(): MeetingShareProvider
    fun getMeetingStatusProvider(): MeetingStatusProvider
    fun getMeetingAnnotationProvider(): MeetingAnnotationProvider
}

/** The share module's entry: its providers, the conference instance it serves, and its utilities. */
interface ShareComponentApi {
    fun setConfInstanceType(instType: Int)
    fun initProviders(
        meetingStatusProvider: MeetingStatusProvider,
        meetingShareProvider: MeetingShareProvider,
        meetingAnnotationProvider: MeetingAnnotationProvider,
    )
    fun getConfInstanceType(): Int
    fun getAnnotationUtil(): AnnotationUtilImpl
    fun getShareCommonUtil(): CommonShareUtilImpl
    fun getFullScreenModeUtil(): FullScreenModeUtilImpl
    fun getNormalInfoUtil(): NormalInfoUtilImpl
    fun getShareOutUtil(): ShareOutUtilImpl
}

class AnnotationUtilImpl(private val providerManager: ProviderManager) {
    fun isAnnotationStarted(): Boolean = providerManager.getMeetingAnnotationProvider().isAnnotationStarted()
}

/** Whether the share is shown full screen (only while in a meeting). */
class FullScreenModeUtilImpl(private val providerManager: ProviderManager) {
    private var fullScreen = false

    fun isInFullScreenMode(): Boolean = fullScreen && providerManager.getMeetingStatusProvider().isInMeeting()

    fun setFullScreenMode(on: Boolean) {
        fullScreen = on
    }
}

class NormalInfoUtilImpl(private val providerManager: ProviderManager) {
    fun isInMeeting(): Boolean = providerManager.getMeetingStatusProvider().isInMeeting()
}

/** Whether anyone shares in the meeting now. */
class ShareOutUtilImpl(private val providerManager: ProviderManager) {
    fun hasShare(): Boolean = providerManager.getMeetingShareProvider().getShareSources().isNotEmpty()
}
