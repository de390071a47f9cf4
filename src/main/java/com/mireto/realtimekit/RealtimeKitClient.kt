/*
 * Acts as the public entry point of a meeting session and hands all of its work to one Controller
 * built from the platform context. Lifecycle calls (init, join, leave, release) return at once and
 * run later on a single-threaded coroutine scope. Any exception they throw is logged and reported
 * to the caller's onFailure on the main thread. The listener methods register with the
 * controller's event holders, and the read-only properties fetch modules from the controller on
 * every read.
 */
package com.mireto.realtimekit

import android.app.Activity
import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.RtkChat
import com.mireto.realtimekit.controllers.Controller
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.events.RealtimeKitEventListener
import com.mireto.realtimekit.livestream.LivestreamListener
import com.mireto.realtimekit.livestream.RtkLivestream
import com.mireto.realtimekit.meta.MetaAccessor
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.plugins.PluginEventDispatcher2
import com.mireto.realtimekit.plugins.PluginsHolder
import com.mireto.realtimekit.polls.PollsEventListener
import com.mireto.realtimekit.polls.RtkPolls
import com.mireto.realtimekit.recording.RecordingListener
import com.mireto.realtimekit.recording.RtkRecording
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageManager
import com.mireto.realtimekit.store.RtkStoreManager
import com.mireto.realtimekit.waitingroom.WaitlistEventListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import meeting.MeetingOptions

class RealtimeKitClient(
    rtkPlatformUtilsProvider: PlatformContext,
) : RealtimeKit {
    /**
     * Created once per client. Every lifecycle call, listener registration and property read goes
     * through this same instance.
     */
    private var controller = Controller(rtkPlatformUtilsProvider)
    /**
     * limitedParallelism(1) lets at most one coroutine of this scope run at a time. Queued init,
     * join, leave and release bodies therefore never run their scope-side code in parallel. They
     * can still interleave wherever one of them suspends.
     */
    private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    /**
     * Returns at once without waiting for the join. The outcome reaches the caller only through
     * the two callbacks.
     */
    override fun joinRoom(
        onSuccess: () -> Unit,
        onFailure: (RealtimeKitError) -> Unit,
    ) {
        scope.launch {
            try {
                // onSuccess is passed straight through. The failure lambda forwards the
                // controller's error unchanged, so only a thrown exception becomes
                // JoinRoomFailedError.
                controller.join(onSuccess = onSuccess, onFailure = {
                    onFailure(it)
                })
            } catch (e: Exception) {
                // withContext suspends until the callback has run on the main thread. The stack
                // trace and log entry therefore come after onFailure returns.
                withContext(Dispatchers.Main) {
                    onFailure(RealtimeKitError.JoinRoomFailedError(e.message))
                }
                e.printStackTrace()
                RtkLogger.errorWithException("RealtimeKitMeeting::join_room_error ${e.message}", e)
            }
        }
    }

    /**
     * Joins once the camera and microphone permissions have been asked for (through the platform
     * the client was built with, for the given host activity). A denial still joins: media then
     * stays off and the self controller reports the missing permission.
     */
    fun joinRoomWithPermissions(
        activity: Activity,
        onSuccess: () -> Unit,
        onFailure: (RealtimeKitError) -> Unit,
    ) {
        // Only the activity's class name is logged.
        RtkLogger.info("RealtimeKitMeeting::joinRoomWithPermissions::${activity::class.simpleName}")
        scope.launch {
            val permissions = controller.mediaController
            // Both flags are passed as true. When the check already passes, no prompt is shown and
            // the join starts directly.
            if (permissions.checkPermissions(true, true)) {
                joinRoom(onSuccess, onFailure)
            } else {
                withContext(Dispatchers.Main) {
                    // The request is made on the main thread. The grant and denial callbacks both
                    // call joinRoom, so a denial still leads to a join. joinRoom launches its own
                    // coroutine on the scope, so the join runs after this one.
                    permissions.requestPermission(true, true, { joinRoom(onSuccess, onFailure) }, { joinRoom(onSuccess, onFailure) })
                }
            }
        }
    }

    /**
     * The client itself is passed into controller.init along with both callbacks. The controller
     * decides when those callbacks fire.
     */
    override fun init(
        meetingInfo: MeetingOptions,
        onSuccess: () -> Unit,
        onFailure: (RealtimeKitError) -> Unit,
    ) {
        scope.launch {
            try {
                controller.init(this@RealtimeKitClient, meetingInfo, onSuccess, onFailure)
            } catch (e: Exception) {
                RtkLogger.errorWithException("RealtimeKitMeeting::init::${e.message}", e)
                // The failure callback is posted on a fresh MainScope without waiting. The scope's
                // coroutine can end before onFailure runs, which differs from joinRoom's
                // withContext.
                MainScope().launch {
                    onFailure(RealtimeKitError.MeetingInitError(e.message))
                }
            }
        }
    }

    /**
     * Leaves the current meeting.
     *
     * @param onSuccess A lambda function to be executed upon successful leaving.
     * @param onFailure A lambda function to be executed if the leaving process fails.
     */
    override fun leaveRoom(
        onSuccess: () -> Unit,
        onFailure: (RealtimeKitError) -> Unit,
    ) {
        // onSuccess runs on the main thread only after controller.stop() returns. If stop throws,
        // onSuccess is skipped and onFailure receives UnknownMeetingError.
        scope.launch {
            try {
                controller.stop().also {
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                }
            } catch (e: Exception) {
                RtkLogger.errorWithException("RealtimeKitMeeting::leave_room_error", e)
                MainScope().launch {
                    onFailure(RealtimeKitError.UnknownMeetingError(e.message))
                }
            }
        }
    }

    override fun release(onSuccess: () -> Unit, onFailure: (RealtimeKitError) -> Unit) {
        scope.launch {
            try {
                // Only a thrown exception is caught here; it is logged and reported through
                // onFailure. Both callbacks go to the controller, which decides when they fire.
                controller.release(onSuccess, onFailure)
            } catch (e: Exception) {
                RtkLogger.errorWithException("RealtimeKitMeeting::release_error", e)
                MainScope().launch {
                    onFailure(RealtimeKitError.UnknownMeetingError(e.message))
                }
            }
        }
    }

    /**
     * Only the logger's UI kit info is set. The controller is not involved.
     */
    override fun setSessionData(name: String, version: String) {
        RtkLogger.setUiKitSdkInfo(name, version)
    }

    /**
     * General event listeners are added with addEventListener on controller.events. The connection
     * listeners below use addMainThreadListener on that same holder.
     */
    override fun addEventListener(dataUpdateListener: RealtimeKitEventListener) {
        (controller.events).addEventListener(dataUpdateListener)
    }

    override fun removeEventListener(dataUpdateListener: RealtimeKitEventListener) {
        (controller.events).removeEventListener(dataUpdateListener)
    }

    override fun addChatListener(chatEventListener: ChatEventListener) {
        (controller.chatEvents).addMainThreadListener(chatEventListener)
    }

    override fun removeChatListener(chatEventListener: ChatEventListener) {
        (controller.chatEvents).removeMainThreadListener(chatEventListener)
    }

    /**
     * A connection listener is registered twice, with the socket and with controller.events.
     * removeConnectionListener must undo both.
     */
    override fun addConnectionListener(meetingRoomEventListener: RtkMeetingEventListener) {
        (controller.socket).addListener(meetingRoomEventListener).also {
            (controller.events).addMainThreadListener(meetingRoomEventListener)
        }
    }

    /**
     * Mirrors addConnectionListener and removes the listener from the socket first, then from
     * controller.events.
     */
    override fun removeConnectionListener(meetingRoomEventListener: RtkMeetingEventListener) {
        (controller.socket).removeListener(meetingRoomEventListener).also {
            (controller.events).removeMainThreadListener(meetingRoomEventListener)
        }
    }

    /**
     * Livestream listeners share controller.events with the general and connection listeners
     * rather than having their own holder.
     */
    override fun addLivestreamListener(livestreamEventListener: LivestreamListener) {
        (controller.events).addLivestreamListener(livestreamEventListener)
    }

    override fun removeLivestreamListener(livestreamEventListener: LivestreamListener) {
        (controller.events).removeLivestreamListener(livestreamEventListener)
    }

    override fun addPollsListener(pollsEventListener: PollsEventListener) {
        (controller.pollEvents).addMainThreadListener(pollsEventListener)
    }

    override fun removePollsListener(pollsEventListener: PollsEventListener) {
        (controller.pollEvents).removeMainThreadListener(pollsEventListener)
    }

    override fun addParticipantsListener(participantsEventListener: ParticipantEventListener) {
        (controller.participantEvents).addMainThreadListener(participantsEventListener)
    }

    override fun removeParticipantsListener(participantsEventListener: ParticipantEventListener) {
        (controller.participantEvents).removeMainThreadListener(participantsEventListener)
    }

    /**
     * Waiting-room, plugin and recording listeners use addListener/removeListener. Chat, polls,
     * participants, self and stage listeners go through the main-thread variants.
     */
    override fun addWaitingRoomListener(waitlistEventListener: WaitlistEventListener) {
        (controller.waitlistEvents).addListener(waitlistEventListener)
    }

    override fun removeWaitingRoomListener(waitlistEventListener: WaitlistEventListener) {
        (controller.waitlistEvents).removeListener(waitlistEventListener)
    }

    override fun addPluginListener(pluginsEventListener: PluginEventDispatcher2) {
        (controller.pluginEvents).addListener(pluginsEventListener)
    }

    override fun removePluginListener(pluginsEventListener: PluginEventDispatcher2) {
        (controller.pluginEvents).removeListener(pluginsEventListener)
    }

    override fun addSelfListener(selfEventListener: SelfEventListener) {
        (controller.selfEvents).addMainThreadListener(selfEventListener)
    }

    override fun removeSelfListener(selfEventListener: SelfEventListener) {
        (controller.selfEvents).removeMainThreadListener(selfEventListener)
    }

    override fun addRecordingListener(recordingEventListener: RecordingListener) {
        (controller.recordingEvents).addListener(recordingEventListener)
    }

    override fun removeRecordingListener(recordingEventListener: RecordingListener) {
        (controller.recordingEvents).removeListener(recordingEventListener)
    }

    override fun addStageListener(stageEventListener: StageListener) {
        (controller.stageEvents).addMainThreadListener(stageEventListener)
    }

    override fun removeStageListener(stageEventListener: StageListener) {
        (controller.stageEvents).removeMainThreadListener(stageEventListener)
    }

    /**
     * Each read calls the controller again. Nothing is cached in this class, so the value is
     * whatever the controller returns at that moment.
     */
    override val self: RtkSelfParticipant
        get() = (controller.getSelfParticipant())

    override val meta: MetaAccessor
        get() = controller.getMetaAccessor()
    override val recording: RtkRecording
        get() = controller.getRecording()
    override val livestream: RtkLivestream
        get() = controller.getLivestreamModule()

    override val chat: RtkChat
        get() = controller.getChatModule()

    override val polls: RtkPolls
        get() = controller.getPollsModule()

    /**
     * Participants, store and stage are read straight from controller properties rather than
     * through getter methods.
     */
    override val participants: RtkParticipants
        get() = controller.participants

    override val store: RtkStoreManager
        get() = controller.store

    override val plugins: PluginsHolder
        get() = controller.getPluginsModule()

    override val stage: StageManager
        get() = controller.stageController
}
