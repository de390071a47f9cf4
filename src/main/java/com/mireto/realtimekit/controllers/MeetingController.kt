/*
 * Declares a meeting's lifecycle (init, join, leave, stop, release) and plain getters for its
 * feature modules. The lifecycle calls suspend, while the getters do not.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.chat.RtkChat
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.livestream.RtkLivestream
import com.mireto.realtimekit.meta.MetaAccessor
import com.mireto.realtimekit.plugins.PluginsHolder
import com.mireto.realtimekit.polls.RtkPolls
import com.mireto.realtimekit.recording.RtkRecording
import com.mireto.realtimekit.self.RtkSelfParticipant
import meeting.MeetingOptions

interface MeetingController {
  suspend fun stop()

  fun getChatModule(): RtkChat

  fun getPollsModule(): RtkPolls

  fun getLivestreamModule(): RtkLivestream

  fun getMetaAccessor(): MetaAccessor

  fun getSelfParticipant(): RtkSelfParticipant

  fun getRecording(): RtkRecording

  fun getPluginsModule(): PluginsHolder

  /**
   * Both callbacks default to null, so a caller can start init without any report of success or
   * failure.
   */
  suspend fun init(meeting: RealtimeKitClient, meetingOptions: MeetingOptions, onSuccess: (() -> Unit)? = null, onError: ((RealtimeKitError) -> Unit)? = null)

  suspend fun leave()

  suspend fun join(onSuccess: () -> Unit, onFailure: (RealtimeKitError) -> Unit)

  suspend fun release(onSuccess: (() -> Unit)? = null, onError: ((RealtimeKitError) -> Unit)? = null)
}
