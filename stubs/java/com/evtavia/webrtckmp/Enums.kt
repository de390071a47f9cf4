// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central and it needs libwebrtc natives. The enums and plain value types of its API.
package com.evtavia.webrtckmp

enum class BundlePolicy { Balanced, MaxBundle, MaxCompat }

enum class RtcpMuxPolicy { Negotiate, Require }

enum class IceTransportPolicy { None, Relay, NoHost, All }

enum class TlsCertPolicy { Secure, InsecureNoCheck }

enum class IceConnectionState { New, Checking, Connected, Completed, Failed, Disconnected, Closed, Count }

enum class PeerConnectionState { New, Connecting, Connected, Disconnected, Failed, Closed }

enum class SignalingState { Stable, HaveLocalOffer, HaveLocalPranswer, HaveRemoteOffer, HaveRemotePranswer, Closed }

enum class MediaStreamTrackKind { Audio, Video }

enum class RtpTransceiverDirection { SendRecv, SendOnly, RecvOnly, Inactive, Stopped }

enum class FacingMode { User, Environment }

enum class DataChannelState { Connecting, Open, Closing, Closed }

enum class MediaDeviceKind { VideoInput, AudioInput, AudioOutput }

data class IceServer(
    val urls: List<String>,
    val username: String = "",
    val password: String = "",
    val tlsCertPolicy: TlsCertPolicy = TlsCertPolicy.Secure,
    val hostname: String = "",
)

data class RtcConfiguration(
    val bundlePolicy: BundlePolicy = BundlePolicy.Balanced,
    val iceServers: List<IceServer> = emptyList(),
    val iceTransportPolicy: IceTransportPolicy = IceTransportPolicy.All,
    val rtcpMuxPolicy: RtcpMuxPolicy = RtcpMuxPolicy.Require,
    val iceCandidatePoolSize: Int = 0,
)

data class OfferAnswerOptions(
    val iceRestart: Boolean = false,
    val offerToReceiveAudio: Boolean? = null,
    val offerToReceiveVideo: Boolean? = null,
    val voiceActivityDetection: Boolean = true,
)

data class RtpEncodingParameters(
    val rid: String? = null,
    val active: Boolean = true,
    val bitratePriority: Double = 1.0,
    val networkPriority: Int = 1,
    val maxBitrateBps: Int? = null,
    val minBitrateBps: Int? = null,
    val maxFramerate: Int? = null,
    val numTemporalLayers: Int? = null,
    val scaleResolutionDownBy: Double? = null,
    val ssrc: Long? = null,
    val scalabilityMode: String? = null,
)

/**
 * Only the encodings are kept here. WebRTC's RtpParameters also carry a transaction id, codecs,
 * header extensions and RTCP settings.
 */
class RtpParameters(val encodings: List<RtpEncodingParameters>)

/** A stats entry as the native engine reports it: its id, type, time and named values. */
data class RtcStats(
    val timestampUs: Long,
    val type: String,
    val id: String,
    val members: Map<String, Any>,
)

data class RtcStatsReport(val timestampUs: Long, val stats: Map<String, RtcStats>)

data class MediaDeviceInfo(
    val deviceId: String,
    val label: String,
    val kind: MediaDeviceKind,
    val isFront: Boolean = false,
)
