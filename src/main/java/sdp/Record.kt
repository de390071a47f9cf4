package sdp

/**
 * One media description: its m= line and every line after it up to the next m= line. The fields
 * take the same kinds of lines as the session fields of SdpSession, under the names that
 * SdpSession's parseLine, parseAttribute and getSdpString use.
 *
 * Every property has a default: single values start null and each list starts empty, so Record()
 * is valid with no arguments. The default lists are built per call, so two new instances never
 * share one. The generated equals, hashCode and copy cover all properties. Because they are
 * mutable, changing one alters the hash of a Record already held in a set or map. copy() reuses
 * the same list objects.
 */
data class Record(
    var media: SdpMline? = null,
    var sessionVersion: ProtocolVersion? = null,
    var origin: SdpOrigin? = null,
    var sessionName: SdpName? = null,
    var sessionDesc: SdpDescription? = null,
    var uri: SdpUri? = null,
    var email: SdpEmail? = null,
    var phone: SdpPhone? = null,
    var timeZones: SdpTimezones? = null,
    var repeat: SdpRepeats? = null,
    var time: TimeDescription? = null,
    var connection: SdpConnection? = null,
    var bandwidths: MutableList<Bandwidth> = mutableListOf(),
    var rtpMaps: MutableList<SdpRtp> = mutableListOf(),
    var sessionAttributes: MutableList<SdpFmtp> = mutableListOf(),
    var rtpmapLine: SdpControl? = null,
    var extmaps: SdpRtcp? = null,
    var fmtps: MutableList<SdpRtcpfbtrrint> = mutableListOf(),
    var rtcpFeedbacks: MutableList<SdpRtcpfb> = mutableListOf(),
    var ssrcs: MutableList<SdpExt> = mutableListOf(),
    var rtpPayloads: SdpRtcpmux? = null,
    var candidates: MutableList<SdpCrypto> = mutableListOf(),
    var remoteCandidates: SdpIcelite? = null,
    var rtcp: SdpIceoptions? = null,
    var iceLite: SdpIcepwd? = null,
    var bandwidthLimit: SdpCandidates? = null,
    var sessionVersionAttr: SsrcAttribute? = null,
    var fingerprint: FingerprintAttribute? = null,
    var mid: SdpMid? = null,
    var label: SdpDirection? = null,
    var msid: SdpBundleOnly? = null,
    var rtcpMux: SdpEndofcandidates? = null,
    var candidateSet: SdpFingerprint? = null,
    var sourceAttributes: MutableList<SdpSourceAttribute> = mutableListOf(),
    var iceUfrag: SdpRemotecandidates? = null,
    var icePwd: SdpIcePwdValue? = null,
    var iceOptions: SdpIceOptionsValue? = null,
    var fmtpList: MutableList<SdpSsrcs> = mutableListOf(),
    var extmapList: MutableList<SdpSsrcGroups> = mutableListOf(),
    var sctpPort: SdpMsidsemantic? = null,
    var tables: MutableList<SdpGroups> = mutableListOf(),
    var setup: SdpSetup? = null,
    var mediaId: SdpRtcprsize? = null,
    var ridAttr: SdpRidAttr? = null,
    var groupId: SdpXgoogleflag? = null,
    var simulcast: MutableList<SdpRids> = mutableListOf(),
    var ssrcGroups: MutableList<SsrcGroup> = mutableListOf(),
    var sctpMap: SdpSimulcast? = null,
    var dtlsRole: SdpSetupValue? = null,
    var rtcpFeedback: Rtcp? = null,
    var maxPtime: SdpSourceFilter? = null,
    var ptime: SdpFlagValue? = null,
    var rtcpEnabled: SdpPortValue? = null,
    var extmapAllowMixed: Msid? = null,
    var ssrcGroup: IceCredentials? = null,
    var sections: MutableList<SdpTsrefclocks> = mutableListOf(),
    var index: ConnectionInfo? = null,
    var comments: SdpIdentValue? = null,
    var sortKey: SdpContent? = null,
    var authorName: SdpKeyValue? = null,
    var hint: SdpLabelValue? = null,
    var mode: SdpConnectiontype? = null,
    var recordExtra: BundleGroup? = null,
    var cells: MutableList<CandidateLine> = mutableListOf()
)
