/*
 * Keeps one lazily built instance of each meeting scene, plus a Mainboard and a MeetingInstHelper,
 * and hands each out through a getter typed to its interface. Nothing is created when the
 * container is constructed. Each Lazy builds its object on the first .value read and returns that
 * same object afterwards, so repeated getter calls on one container share a single instance.
 * Kotlin's default lazy mode synchronizes that first build, so concurrent first calls still get
 * one object. Two entries depend on others and resolve them through this container's own getters.
 */
package us.zoom.biz_wrraper.di

import com.belrozo.videobox.mainboard.Mainboard
import us.zoom.proguard.AudioScene
import us.zoom.proguard.ChatScene
import us.zoom.proguard.ClosedCaptionScene
import us.zoom.proguard.IAudioScene
import us.zoom.proguard.IChatScene
import us.zoom.proguard.IClosedCaptionScene
import us.zoom.proguard.IJoinMeetingConfirmScene
import us.zoom.proguard.IMainBoardScene
import us.zoom.proguard.IMeetingCommonScene
import us.zoom.proguard.IRecordScene
import us.zoom.proguard.ISendShareScene
import us.zoom.proguard.IViewShareScene
import us.zoom.proguard.IVideoScene
import us.zoom.proguard.JoinMeetingConfirmScene
import us.zoom.proguard.MainBoardScene
import us.zoom.proguard.MeetingCommonScene
import us.zoom.proguard.MeetingInstHelper
import us.zoom.proguard.RecordScene
import us.zoom.proguard.SendShareScene
import us.zoom.proguard.ViewShareScene
import us.zoom.proguard.VideoScene

class ZmBizMgrDIContainer {

    private val mainboard = lazy { Mainboard() }
    /**
     * Requesting this scene first also builds the Mainboard, and the scene receives the same
     * instance that getMainboard() returns later.
     */
    private val mainBoardScene = lazy { MainBoardScene(getMainboard()) }
    private val meetingCommonScene = lazy { MeetingCommonScene() }
    private val audioScene = lazy { AudioScene() }
    private val videoScene = lazy { VideoScene() }
    private val sendShareScene = lazy { SendShareScene() }
    private val viewShareScene = lazy { ViewShareScene() }
    private val joinMeetingConfirmScene = lazy { JoinMeetingConfirmScene() }
    private val meetingInstHelper = lazy { MeetingInstHelper() }
    /**
     * In the same way, this builds MeetingInstHelper on demand and shares it with callers of
     * getMeetingInstHelper().
     */
    private val closedCaptionScene = lazy { ClosedCaptionScene(getMeetingInstHelper()) }
    private val recordScene = lazy { RecordScene() }
    private val chatScene = lazy { ChatScene() }

    fun getClosedCaptionScene(): IClosedCaptionScene {
        return closedCaptionScene.value
    }

    fun getMainBoardScene(): IMainBoardScene {
        return mainBoardScene.value
    }

    fun getMeetingCommonScene(): IMeetingCommonScene {
        return meetingCommonScene.value
    }

    fun getAudioScene(): IAudioScene {
        return audioScene.value
    }

    fun getChatScene(): IChatScene {
        return chatScene.value
    }

    fun getJoinMeetingConfirmScene(): IJoinMeetingConfirmScene {
        return joinMeetingConfirmScene.value
    }

    /**
     * Returns the concrete helper type rather than an interface, as getMainboard() below also
     * does.
     */
    fun getMeetingInstHelper(): MeetingInstHelper {
        return meetingInstHelper.value
    }

    fun getRecordScene(): IRecordScene {
        return recordScene.value
    }

    fun getSendShareScene(): ISendShareScene {
        return sendShareScene.value
    }

    fun getVideoScene(): IVideoScene {
        return videoScene.value
    }

    fun getViewShareScene(): IViewShareScene {
        return viewShareScene.value
    }

    fun getMainboard(): Mainboard {
        return mainboard.value
    }
}
