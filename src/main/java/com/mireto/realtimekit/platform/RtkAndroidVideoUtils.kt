/*
 * Creates Android VideoView instances for meeting participants and keeps them in two string-keyed
 * caches. The first holds views built without ownership, keyed by participant id, or by "self"
 * plus the id for the local participant. The second holds views built with ownership requested.
 * While caching is on, a repeated request for the same key returns the stored view. pause, resume
 * and clearVideo all release every view in both caches, and clearVideo also turns caching off, so
 * each later request builds a fresh view that is not stored.
 */
package com.mireto.realtimekit.platform

import android.content.Context
import com.mireto.realtimekit.RtkMeetingParticipant as Participant
import com.mireto.realtimekit.observability.RtkLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class RtkAndroidVideoUtils(private val utilsProvider: PlatformContext) : VideoRenderer2 {
    private var isCacheEnabled = true

    private val videoViewCache = HashMap<String, VideoView>()
    private val videoManualViewCache = HashMap<String, VideoView>()

    override fun createVideoView(participant: Participant): VideoView {
        return getOrCreateVideoView(participant.id, videoViewCache, participant, false)
    }

    override fun attachVideo(participant: Participant) {
        // Releases the stored non-owning view for this participant, if there is one, and drops its
        // entry, so the next createVideoView builds a new view.
        videoViewCache[participant.id]?.let { destroyVideoView(it) }
        videoViewCache.remove(participant.id)
    }

    override fun localVideoView(): VideoView {
        val localParticipant = utilsProvider.controller.self.selfParticipant
        return getOrCreateVideoView("self${localParticipant.id}", videoViewCache, localParticipant, false)
    }

    override fun pause() {
        RtkLogger.info("video_utils::enableCache")
        isCacheEnabled = true
        resume()
    }

    override fun resume() {
        RtkLogger.debug("video_utils::destroyAll")
        videoViewCache.values.forEach { destroyVideoView(it) }
        videoViewCache.clear()
        videoManualViewCache.values.forEach { destroyVideoView(it) }
        videoManualViewCache.clear()
    }

    override fun getOrCreateVideoView(participant: Participant): VideoView {
        return getOrCreateVideoView(participant.id, videoManualViewCache, participant, true)
    }

    override fun detachVideo(participant: Participant) {
        videoManualViewCache[participant.id]?.let { destroyVideoView(it) }
        videoManualViewCache.remove(participant.id)
    }

    override fun clearVideo() {
        RtkLogger.info("video_utils::disableCache")
        isCacheEnabled = false
        resume()
    }

    private fun destroyVideoView(cached: VideoView) {
        try {
            // release() is launched on the main scope and runs after this method returns, so the
            // catch only covers starting the coroutine, not failures inside release.
            MainScope().launch {
                cached.release()
            }
        }
        catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    private fun getOrCreateVideoView(
        key: String,
        map: MutableMap<String, VideoView>,
        participant: Participant,
        requestOwnership: Boolean
    ): VideoView {
        // With caching off, any stored entry is ignored and a new view is built on every call.
        if (isCacheEnabled && map.containsKey(key)) {
            return map.getValue(key)
        }

        val oldVideo = map[key]
        val ctx = utilsProvider.platformInfo.nativeContext as Context

        val videoView = VideoView(ctx)
        videoView.setup(utilsProvider.controller , participant, requestOwnership, utilsProvider.mediaState)

        if (isCacheEnabled) {
            map[key] = videoView
            oldVideo?.let { destroyVideoView(it) }
        }

        return videoView
    }
}
