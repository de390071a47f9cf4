package com.mireto.realtimekit.media.sfu

import com.mireto.media.CodecPreference
import com.mireto.media.MediaCodecs
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceConfig
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.ProduceRequest
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.producer.QueuedProducer
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.media.DeviceType
import com.mireto.realtimekit.media.sfu.audio.activity.AudioActivityReporter
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.mireto.realtimekit.utils.RoomTypeChecks
import com.evtavia.webrtckmp.AudioStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.VideoStreamTrack
import com.evtavia.webrtckmp.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import webrtc.events.NodeType
import meeting.MeetingType

/**
 * Owns the media device, the send and receive transports, the local audio and video tracks, and
 * the producer and consumer maps for one SFU node type.
 */
internal class RtkSfuClient(
  private val nodeType: NodeType,
  private val participants: RtkParticipants,
  override val socketHandler: SfuSocketHandler,
  private val callStats: CallStats,
  private val logTag: String,
  private val scope: CoroutineScope,
  private val backgroundScope: CoroutineScope,
  private val screenShareAudioEncoding: r1_2,
) : SfuClient, MeetingStateHolder {

  private var device: DeviceManager? = null
  private var sendTransport: MediaTransport? = null
  private var recvTransport: MediaTransport? = null

  private var audioTrack: AudioStreamTrack? = null
  private var videoTrack: VideoStreamTrack? = null

  private var audioActivityMonitor: AudioActivityReporter? = null

  private lateinit var controller: MeetingComponents
  private lateinit var connectionState: MediaConnectionState

  override fun init() {
    val deviceHelper = SfuDeviceHelper()
    // The factory is initialized before the DeviceManager and before either track is created
    // below.
    controller.platform.mediaFactory.initialize(controller.platform.platformInfo.context)
    device = DeviceManager(
      nodeType,
      DeviceConfig(codecs = MediaCodecs.forPlatform(deviceHelper, nodeType)),
      scope,
      deviceHelper,
    )
    setupLocalMedia()
    val metadata = controller.meta.mediaPermissions
    // A camera track is created only when permission, self preference and meeting metadata all
    // allow video, and never in an audio room.
    if (controller.permissions.isGranted(DeviceType.CAMERA) &&
      controller.self.shouldEnableVideo() &&
      metadata.videoEnabled &&
      controller.meta.meetingType != MeetingType.AUDIO_ROOM
    ) {
      RtkLogger.info("$logTag: init: creating video track")
      videoTrack = controller.platform.mediaFactory.createVideoTrack()
      controller.self.localParticipant.setVideoTrack(videoTrack)
      controller.self.localParticipant.setVideoEnabled(true)
    } else {
      RtkLogger.info("$logTag: init with no camera")
    }
    if (controller.permissions.isGranted(DeviceType.MICROPHONE) &&
      controller.self.shouldEnableAudio() &&
      metadata.audioEnabled
    ) {
      RtkLogger.info("$logTag: init: creating audio track")
      audioTrack = controller.platform.mediaFactory.createAudioTrack()
      controller.self.localParticipant.setAudioEnabled(true)
    } else {
      RtkLogger.info("$logTag: init with no microphone")
    }
  }

  /*
    Publish
   */

  private val producerQueue = mutableListOf<QueuedProducer>()
  /**
   * Checked by unmuteSelfAudio: a MIC entry means the producer is resumed instead of shared again.
   */
  private val pendingProducerMap = mutableMapOf<ProducerType, Producer>()
  override val producers: MutableMap<ProducerType, Producer> = mutableMapOf()

  private val consumers = mutableMapOf<ConsumerId, Consumer>()

  /**
   * Returns false only when an exception is thrown here. shareMic runs in a launched coroutine, so
   * its failures never reach this catch and the result never waits for it.
   */
  override suspend fun unmuteSelfAudio(): Boolean {
    RtkLogger.info("$logTag: unmuteSelfAudio")
    try {
      if (audioTrack == null) {
        audioTrack = controller.platform.mediaFactory.createAudioTrack()
      }
      // The track is enabled before the publish check, so local state shows as unmuted even when
      // publishing is not allowed.
      audioTrack!!.enabled = true
      if (!canProduceAudio()) {
        RtkLogger.info("$logTag: Not allowed to publish, skipping mic producer create/resume")
      } else {
        if (!pendingProducerMap.containsKey(ProducerType.MIC)) {
          scope.launch {
            shareMic(audioTrack)
          }
        } else {
          resumeMicProducer()
        }
        // Media state is reported only when a mic producer is created or resumed.
        callStats.reportMediaState(true)
      }
      controller.self.localParticipant.setAudioEnabled(true)
      controller.self.notifyListeners {
        it.onAudioUpdate(true)
      }
      controller.participantController.onSelfUpdated(controller.self.localParticipant)
      return true
    } catch (e: Exception) {
      RtkLogger.error("$logTag: Error on unmuting self audio", e)
      return false
    }
  }

  override val mediaState: Pair<AudioStreamTrack?, VideoStreamTrack?>
    get() = Pair(audioTrack, videoTrack)

  /**
   * A null track or a room type without feature support makes this a no-op.
   */
  override suspend fun shareMic(micTrack: MediaStreamTrack?) {
    RtkLogger.info("$logTag: shareMic")
    if (micTrack == null) return
    val platform = controller.platform.platformInfo
    if (!RoomTypeChecks.supportsFeature(controller.meta.meetingType)) return
    val producerMap = producers
    // An open producer is reused by swapping its track. A closed one is removed so a fresh
    // producer is created below.
    if (producerMap.containsKey(ProducerType.MIC)) {
      RtkLogger.info("$logTag: Mic producer already exists")
      val mic = producers[ProducerType.MIC]
      if (!mic?.isClosed!!) {
        mic.replaceTrack(micTrack)
        // On CF nodes the activity monitor is rebuilt for the new track under the same producer
        // id.
        if (nodeType == NodeType.CF) {
          audioActivityMonitor?.stop()
          audioActivityMonitor = createAudioActivityMonitor(mic.id, micTrack, socketHandler, platform, scope)
        }
        resumeMicProducer()
        return
      } else {
        closeProducerById(ProducerType.MIC, false)
      }
    }
    val codecs = listOf(CodecPreference("opus", null))
    val request = ProduceRequest(
      micTrack,
      controller.platform.mediaFactory.audioSource()!!,
      null,
      codecs,
      false,
      null,
      null,
      null,
    )
    RtkLogger.info("$logTag: creating mic producer")
    // This callback stops and clears the activity monitor.
    val producer = createProducerFor(ProducerType.MIC, request) {
      audioActivityMonitor?.stop()
      audioActivityMonitor = null
    }

    // The monitor is started only on CF nodes and only when a producer was created.
    if (nodeType == NodeType.CF && producer != null) {
      // Cleanup Audio Activity Monitor
      audioActivityMonitor?.stop()
      val monitor = createAudioActivityMonitor(producer.id, micTrack, socketHandler, platform, scope)
      audioActivityMonitor = monitor
      monitor?.start()
    }

    RtkLogger.info("$logTag: Successfully created mic producer")
  }

  override suspend fun toggleCamProducer() {
    toggleProducer(ProducerType.CAM, true)
  }

  /**
   * Video is required and audio is optional. Both requests are tagged with screenShare in their
   * app data, and both producers call onScreenShareStopped.
   */
  override suspend fun shareScreen(
    screenShareVideoTrack: MediaStreamTrack?,
    screenShareAudioTrack: MediaStreamTrack?,
  ) {
    RtkLogger.info("$logTag: shareScreen")
    if (screenShareVideoTrack == null) return
    val videoCodecs = listOf(CodecPreference("VP8", null))
    var request = ProduceRequest(
      screenShareVideoTrack,
      controller.platform.mediaFactory.screenVideoSource()!!,
      null,
      videoCodecs,
      false,
      null,
      null,
      mapOf("screenShare" to true),
    )
    createProducerFor(ProducerType.SCREENSHARE_VIDEO, request) {
      onScreenShareStopped()
    }

    // Without an audio track, sharing stays video only.
    if (screenShareAudioTrack == null) return
    // Screen-share audio uses the configured encoding, scaled down by 4
    val audioEncoding = r1_2(
      screenShareAudioEncoding.h(),
      screenShareAudioEncoding.a(),
      4.0,
      screenShareAudioEncoding.f(),
      screenShareAudioEncoding.c(),
      screenShareAudioEncoding.e(),
      screenShareAudioEncoding.d(),
      screenShareAudioEncoding.g(),
      screenShareAudioEncoding.i(),
      screenShareAudioEncoding.j(),
    )
    val audioCodecs = listOf(CodecPreference("opus", null))
    // Unlike the video request, audio passes an explicit single-entry encoding list.
    request = ProduceRequest(
      screenShareAudioTrack,
      controller.platform.mediaFactory.audioSource()!!,
      listOf(audioEncoding),
      audioCodecs,
      false,
      null,
      null,
      mapOf("screenShare" to true),
    )
    createProducerFor(ProducerType.SCREENSHARE_AUDIO, request, ::onScreenShareStopped)
  }
}
