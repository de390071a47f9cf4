/*
 * Turns the text of single SDP lines into small typed models and back. Most parsers match one
 * pattern against the whole content and build the model from its capture groups, turning numeric
 * groups into Long and passing optional groups through emptyToNull or parseLongOrNull. A few only
 * compare the content with one fixed word, and the free-text session lines wrap the content
 * without any check. Each writer rebuilds the line from the model's fields in the order and with
 * the separators the pattern reads, adding an optional part only when its field is set. The object
 * holds only precompiled patterns and no mutable state.
 */
package sdp

/**
 * Reads and writes the content of single SDP lines (the text after "x="; for attributes, after
 * "a="). Each parseX returns null when the content is not the kind of line that X's field holds,
 * so SdpSession can offer an attribute to each parser in turn; writeX gives back the content that
 * parseX reads, so a parsed line is written out unchanged.
 */
internal object SdpParser {
    private val ORIGIN = Regex("""(\S*) (\d*) (\d*) (\S*) IP(\d) (\S*)""")
    private val TIME = Regex("""(\d*) (\d*)""")
    private val CONNECTION = Regex("""IN IP(\d) (\S*)""")
    private val BANDWIDTH = Regex("""(TIAS|AS|CT|RR|RS):(\d*)""")
    /**
     * The protocol group allows slashes, as in UDP/TLS/RTP/SAVPF, and the optional last group
     * takes all payload types as one string, so "audio 9 UDP/TLS/RTP/SAVPF 111 103" gives payloads
     * "111 103".
     */
    private val MEDIA = Regex("""(\w*) (\d*) ([\w/]*)(?: (.*))?""")
    private val RTPMAP = Regex("""rtpmap:(\d*) ([\w\-.]*)(?:\s*/(\d*)(?:\s*/(\S*))?)?""")
    private val FMTP = Regex("""fmtp:(\d*) (.*)""")
    private val CONTROL = Regex("""control:(.*)""")
    private val RTCP = Regex("""rtcp:(\d*)(?: (\S*) IP(\d) (\S*))?""")
    /**
     * RTCP_FB also matches a trr-int line, with type trr-int and the number as subtype, so the
     * trr-int parser has to be offered first for such a line to get its own model.
     */
    private val RTCP_FB_TRR_INT = Regex("""rtcp-fb:(\*|\d*) trr-int (\d*)""")
    private val RTCP_FB = Regex("""rtcp-fb:(\*|\d*) ([\w\-_]*)(?: ([\w\-_]*))?""")
    /**
     * Only this one literal encrypt URI is recognised as the optional encrypt part; without it the
     * extension URI follows the id or the direction directly.
     */
    private val EXTMAP = Regex("""extmap:(\d+)(?:/(\w+))?(?: (urn:ietf:params:rtp-hdrext:encrypt))? (\S*)(?: (\S*))?""")
    private val CRYPTO = Regex("""crypto:(\d*) ([\w_]*) (\S*)(?: (\S*))?""")
    private val ICE_OPTIONS = Regex("""ice-options:(.*)""")
    private val ICE_PWD = Regex("""ice-pwd:(\S*)""")
    private val MAX_MESSAGE_SIZE = Regex("""max-message-size:(\d*)""")
    private val PTIME = Regex("""ptime:(\d*(?:\.\d*)*)""")
    private val MAXPTIME = Regex("""maxptime:(\d*(?:\.\d*)*)""")
    private val MID = Regex("""mid:(\S*)""")
    /**
     * No capture group: the whole content must be exactly one of the four direction words.
     */
    private val DIRECTION = Regex("""sendrecv|recvonly|sendonly|inactive""")
    private val FINGERPRINT = Regex("""fingerprint:(\S*) (\S*)""")
    /**
     * The optional tails are only recognised in this order: raddr with rport, tcptype, generation,
     * ufrag; whatever follows, such as network-id, falls into the last group.
     */
    private val CANDIDATE = Regex(
        """candidate:(\S*) (\d*) (\S*) (\d*) (\S*) (\d*) typ (\S*)(?: raddr (\S*) rport (\d*))?""" +
            """(?: tcptype (\S*))?(?: generation (\d*))?(?: ufrag (\S*))?(?: (.*))?"""
    )
    private val REMOTE_CANDIDATES = Regex("""remote-candidates:(.*)""")
    private val SCTPMAP = Regex("""sctpmap:(\d+) (\S*)(?: (\d*))?""")
    private val FRAMERATE = Regex("""framerate:(\d+(?:\.\d+)?)""")
    private val SSRC = Regex("""ssrc:(\d*) ([\w_-]*)(?::(.*))?""")
    private val IMAGEATTR = Regex("""imageattr:(\d+|\*) (.*)""")
    /**
     * The optional \s accepts both "msid-semantic:WMS" and "msid-semantic: WMS".
     */
    private val MSID_SEMANTIC = Regex("""msid-semantic:\s?(\w*)(?: (.*))?""")
    private val GROUP = Regex("""group:(\w*) (.*)""")
    private val SETUP = Regex("""setup:(\w*)""")
    private val MEDIACLK = Regex("""mediaclk:(.*)""")
    private val X_GOOGLE_FLAG = Regex("""x-google-flag:(\S*)""")
    private val RID = Regex("""rid:([\w\-]+) (send|recv)(?: (.*))?""")
    private val SSRC_GROUP = Regex("""ssrc-group:([\x21\x23\x24\x25\x26\x27\x2A\x2B\x2D\x2E\w]*) (.*)""")
    /**
     * No space may follow "simulcast:", which keeps this pattern apart from SIMULCAST_03, whose
     * content starts with "simulcast: ".
     */
    private val SIMULCAST = Regex("""simulcast:(send|recv) (\S+)(?: (send|recv) (\S+))?""")
    private val TLS_ID = Regex("""tls-id:(\S*)""")
    private val RTCP_XR = Regex("""rtcp-xr:(.*)""")
    /**
     * Any number of spaces, including none, may follow the colon; writeMaxPtime always puts back
     * exactly one.
     */
    private val SOURCE_FILTER = Regex("""source-filter: *(excl|incl) (\S*) (IP4|IP6|\*) (\S*) (.*)""")
    private val SCTP_PORT = Regex("""sctp-port:(\d+)""")
    private val MSID = Regex("""msid:(\S*)(?: (\S*))?""")
    private val ICE_UFRAG = Regex("""ice-ufrag:(\S*)""")
    private val TS_REFCLK = Regex("""ts-refclk:(.*)""")
    private val ICE_PACING = Regex("""ice-pacing:(\d+)""")
    private val IDENTITY = Regex("""identity:(\S*)""")
    private val CONTENT = Regex("""content:(.*)""")
    private val KEYWDS = Regex("""keywds:(.*)""")
    private val LABEL = Regex("""label:(.*)""")
    private val CONNECTION_TYPE = Regex("""connection:(new|existing)""")
    private val SIMULCAST_03 = Regex("""simulcast: (.*)""")
    /**
     * Matches nearly any attribute name with or without a value, so it only makes sense as the
     * last parser offered, after every specific one has declined.
     */
    private val ANY_ATTRIBUTE = Regex("""([\w\-]+)(?::(.*))?""")

    /**
     * groupValues holds the whole match at index 0 and the first group at 1; an optional group
     * that took no part yields "" rather than null, which is why the parsers below turn empty
     * groups into null or test the raw content.
     */
    private fun Regex.groups(content: String): List<String>? = matchEntire(content)?.groupValues

    // Session and media lines

    fun parseVersion(content: String): ProtocolVersion? = content.toLongOrNull()?.let(::ProtocolVersion)
    fun writeVersion(value: ProtocolVersion): String = value.value.toString()

    /**
     * The six groups are taken by destructuring; session id and version are read with toLong, and
     * writeOrigin puts "IP" back in front of the IP version.
     */
    fun parseOrigin(content: String): SdpOrigin? = ORIGIN.matchEntire(content)?.destructured?.let {
            (username, sessionId, sessionVersion, netType, ipVer, address) ->
        SdpOrigin(username, sessionId.toLong(), sessionVersion.toLong(), netType, ipVer.toLong(), address)
    }
    fun writeOrigin(value: SdpOrigin): String = with(value) {
        "$username $sessionId $sessionVersion $netType IP$ipVer $address"
    }

    /**
     * Session name, information, URI, e-mail, phone, time zone and repeat lines are wrapped
     * without any check and never give null, so any content is accepted and written back as read.
     */
    fun parseSessionName(content: String): SdpName = SdpName(content)
    fun writeSessionName(value: SdpName): String = value.value

    fun parseInformation(content: String): SdpDescription = SdpDescription(content)
    fun writeInformation(value: SdpDescription): String = value.value

    fun parseUri(content: String): SdpUri = SdpUri(content)
    fun writeUri(value: SdpUri): String = value.value

    fun parseEmail(content: String): SdpEmail = SdpEmail(content)
    fun writeEmail(value: SdpEmail): String = value.value

    fun parsePhone(content: String): SdpPhone = SdpPhone(content)
    fun writePhone(value: SdpPhone): String = value.value

    fun parseTimeZones(content: String): SdpTimezones = SdpTimezones(content)
    fun writeTimeZones(value: SdpTimezones): String = value.value

    fun parseRepeat(content: String): SdpRepeats = SdpRepeats(content)
    fun writeRepeat(value: SdpRepeats): String = value.value

    /**
     * Example: "0 0" gives start 0 and stop 0.
     */
    fun parseTime(content: String): TimeDescription? = TIME.groups(content)?.let {
        TimeDescription(it[1].toLong(), it[2].toLong())
    }
    fun writeTime(value: TimeDescription): String = "${value.start} ${value.stop}"

    fun parseConnection(content: String): SdpConnection? = CONNECTION.groups(content)?.let {
        SdpConnection(it[1].toLong(), it[2])
    }
    fun writeConnection(value: SdpConnection): String = "IN IP${value.version} ${value.ip}"

    /**
     * Example: "AS:30" gives type AS and limit 30; a type outside the five listed gives null.
     */
    fun parseBandwidths(content: String): Bandwidth? = BANDWIDTH.groups(content)?.let {
        Bandwidth(it[1], it[2].toLong())
    }
    fun writeBandwidths(value: Bandwidth): String = "${value.type}:${value.limit}"

    /**
     * With no payload list the fourth group is "", which writeMedia tests so that no trailing
     * space is written.
     */
    fun parseMedia(content: String): SdpMline? = MEDIA.groups(content)?.let {
        SdpMline(it[1], it[2].toLong(), it[3], it[4])
    }
    fun writeMedia(value: SdpMline): String = with(value) {
        if (payloads.isEmpty()) "$type $port $protocol" else "$type $port $protocol $payloads"
    }

    // Attributes, in the order SdpSession offers them

    fun parseRtpMaps(content: String): SdpRtp? = RTPMAP.groups(content)?.let {
        // Example: "rtpmap:111 opus/48000/2" gives payload 111, codec opus, rate 48000 and
        // encoding "2"; for "rtpmap:96 VP8/90000" the encoding group is empty, and writeRtpMaps
        // appends each "/part" only when its field is set.
        SdpRtp(it[1].toLong(), it[2], it[3].parseLongOrNull(), it[4].emptyToNull())
    }
    fun writeRtpMaps(value: SdpRtp): String = with(value) {
        "rtpmap:$payload $codec" + (rate?.let { "/$it" } ?: "") + (encoding?.let { "/$it" } ?: "")
    }

    /**
     * Reads an fmtp line: "fmtp:111 minptime=10;useinbandfec=1" gives payload 111 and the
     * parameter string kept whole.
     */
    fun parseSessionAttributes(content: String): SdpFmtp? = FMTP.groups(content)?.let {
        SdpFmtp(it[1].toLong(), it[2])
    }
    fun writeSessionAttributes(value: SdpFmtp): String = "fmtp:${value.payload} ${value.config}"

    /**
     * Reads a control line; everything after "control:" is kept as the value.
     */
    fun parseRtpmapLine(content: String): SdpControl? = CONTROL.groups(content)?.let { SdpControl(it[1]) }
    fun writeRtpmapLine(value: SdpControl): String = "control:${value.value}"

    fun parseExtmaps(content: String): SdpRtcp? = RTCP.groups(content)?.let {
        SdpRtcp(it[1].toLong(), it[2].emptyToNull(), it[3].parseLongOrNull(), it[4].emptyToNull())
    }
    fun writeExtmaps(value: SdpRtcp): String = with(value) {
        "rtcp:$port" + (netType?.let { " $it IP$ipVer $address" } ?: "")
    }

    /**
     * Example: "rtcp-fb:* trr-int 100" gives payload "*" and value 100.
     */
    fun parseFmtps(content: String): SdpRtcpfbtrrint? = RTCP_FB_TRR_INT.groups(content)?.let {
        SdpRtcpfbtrrint(it[1], it[2].toLong())
    }
    fun writeFmtps(value: SdpRtcpfbtrrint): String = "rtcp-fb:${value.payload} trr-int ${value.value}"

    /**
     * Example: "rtcp-fb:96 nack pli" gives payload 96, type nack and subtype pli; "rtcp-fb:96
     * goog-remb" has no subtype.
     */
    fun parseRtcpFeedbacks(content: String): SdpRtcpfb? = RTCP_FB.groups(content)?.let {
        SdpRtcpfb(it[1], it[2], it[3].emptyToNull())
    }
    fun writeRtcpFeedbacks(value: SdpRtcpfb): String = with(value) {
        "rtcp-fb:$payload $type" + (subtype?.let { " $it" } ?: "")
    }

    /**
     * Reads an extmap line: "extmap:2/sendrecv urn:ietf:params:rtp-hdrext:toffset" gives id 2,
     * direction sendrecv, no encrypt URI, that extension URI and no config; the writer emits the
     * parts in the same order.
     */
    fun parseSsrcs(content: String): SdpExt? = EXTMAP.groups(content)?.let {
        SdpExt(it[1].toLong(), it[2].emptyToNull(), it[3].emptyToNull(), it[4], it[5].emptyToNull())
    }
    fun writeSsrcs(value: SdpExt): String = with(value) {
        "extmap:${this.value}" + (direction?.let { "/$it" } ?: "") + (encryptUri?.let { " $it" } ?: "") +
            " $uri" + (config?.let { " $it" } ?: "")
    }

    /**
     * Only the exact word rtcp-mux matches, and the model stores the word itself; the same
     * fixed-word test is used below for ice-lite, bundle-only, end-of-candidates, rtcp-rsize and
     * extmap-allow-mixed.
     */
    fun parseRtpPayloads(content: String): SdpRtcpmux? = content.takeIf { it == "rtcp-mux" }?.let(::SdpRtcpmux)
    fun writeRtpPayloads(value: SdpRtcpmux): String = value.value

    /**
     * Reads a crypto line: tag, suite and key parameters, plus optional session parameters after
     * one more space.
     */
    fun parseCandidates(content: String): SdpCrypto? = CRYPTO.groups(content)?.let {
        SdpCrypto(it[1].toLong(), it[2], it[3], it[4].emptyToNull())
    }
    fun writeCandidates(value: SdpCrypto): String = with(value) {
        "crypto:$id $suite $config" + (sessionConfig?.let { " $it" } ?: "")
    }

    fun parseRemoteCandidates(content: String): SdpIcelite? = content.takeIf { it == "ice-lite" }?.let(::SdpIcelite)
    fun writeRemoteCandidates(value: SdpIcelite): String = value.value

    /**
     * Reads an ice-options line; the option list after the colon is kept as one string.
     */
    fun parseRtcp(content: String): SdpIceoptions? = ICE_OPTIONS.groups(content)?.let { SdpIceoptions(it[1]) }
    fun writeRtcp(value: SdpIceoptions): String = "ice-options:${value.value}"

    /**
     * Reads an ice-pwd line; since the value may hold no whitespace, content such as "ice-pwd:abc
     * def" gives null here.
     */
    fun parseIceLite(content: String): SdpIcepwd? = ICE_PWD.groups(content)?.let { SdpIcepwd(it[1]) }
    fun writeIceLite(value: SdpIcepwd): String = "ice-pwd:${value.value}"

    /**
     * \d* also matches "max-message-size:" with no digits; toLongOrNull then yields null, so such
     * a line gives null instead of throwing.
     */
    fun parseBandwidthLimit(content: String): SdpCandidates? = MAX_MESSAGE_SIZE.groups(content)?.let {
        it[1].toLongOrNull()?.let(::SdpCandidates)
    }
    fun writeBandwidthLimit(value: SdpCandidates): String = "max-message-size:${value.value}"

    /**
     * Reads a ptime line; the number stays text, so "20" or "2.5" is written back exactly as read,
     * and maxptime below is handled the same way.
     */
    fun parseSessionVersionAttr(content: String): SsrcAttribute? = PTIME.groups(content)?.let { SsrcAttribute(it[1]) }
    fun writeSessionVersionAttr(value: SsrcAttribute): String = "ptime:${value.value}"

    fun parseFingerprint(content: String): FingerprintAttribute? =
        MAXPTIME.groups(content)?.let { FingerprintAttribute(it[1]) }
    fun writeFingerprint(value: FingerprintAttribute): String = "maxptime:${value.value}"

    fun parseMid(content: String): SdpMid? = MID.groups(content)?.let { SdpMid(it[1]) }
    fun writeMid(value: SdpMid): String = "mid:${value.value}"

    /**
     * Reads a bare direction attribute such as sendrecv and keeps the word itself.
     */
    fun parseLabel(content: String): SdpDirection? = content.takeIf { DIRECTION.matches(it) }?.let(::SdpDirection)
    fun writeLabel(value: SdpDirection): String = value.value

    fun parseMsid(content: String): SdpBundleOnly? = content.takeIf { it == "bundle-only" }?.let(::SdpBundleOnly)
    fun writeMsid(value: SdpBundleOnly): String = value.value

    fun parseRtcpMux(content: String): SdpEndofcandidates? =
        content.takeIf { it == "end-of-candidates" }?.let(::SdpEndofcandidates)
    fun writeRtcpMux(value: SdpEndofcandidates): String = value.value

    /**
     * Reads a fingerprint line: "fingerprint:sha-256 AB:CD" gives hash function sha-256 in type
     * and the value AB:CD in hash.
     */
    fun parseCandidateSet(content: String): SdpFingerprint? = FINGERPRINT.groups(content)?.let {
        SdpFingerprint(it[1], it[2])
    }
    fun writeCandidateSet(value: SdpFingerprint): String = "fingerprint:${value.type} ${value.hash}"

    fun parseSourceAttributes(content: String): SdpSourceAttribute? =
        CANDIDATE.matchEntire(content)?.destructured?.let {
            SdpSourceAttribute(
                foundation = it.component1(),
                component = it.component2().toLong(),
                transport = it.component3(),
                priority = it.component4().toLong(),
                ip = it.component5(),
                port = it.component6().toLong(),
                type = it.component7(),
                raddr = it.component8().emptyToNull(),
                rport = it.component9().parseLongOrNull(),
                tcptype = it.component10().emptyToNull(),
                generation = it.matchGroup11().parseLongOrNull(),
                ufrag = it.matchGroup12().emptyToNull(),
                extensions = it.matchGroup13().emptyToNull(),
            )
        }
    /**
     * Each optional part is appended only when its field is set and in the order the pattern reads
     * them; rport is written together with raddr, keyed on raddr.
     */
    fun writeSourceAttributes(value: SdpSourceAttribute): String = with(value) {
        "candidate:$foundation $component $transport $priority $ip $port typ $type" +
            (raddr?.let { " raddr $it rport $rport" } ?: "") +
            (tcptype?.let { " tcptype $it" } ?: "") +
            (generation?.let { " generation $it" } ?: "") +
            (ufrag?.let { " ufrag $it" } ?: "") +
            (extensions?.let { " $it" } ?: "")
    }

    fun parseIceUfrag(content: String): SdpRemotecandidates? =
        REMOTE_CANDIDATES.groups(content)?.let { SdpRemotecandidates(it[1]) }
    fun writeIceUfrag(value: SdpRemotecandidates): String = "remote-candidates:${value.value}"

    /**
     * Reads an sctpmap line: "sctpmap:5000 webrtc-datachannel 1024" gives number 5000, app
     * webrtc-datachannel and largest message size 1024.
     */
    fun parseIcePwd(content: String): SdpIcePwdValue? = SCTPMAP.groups(content)?.let {
        SdpIcePwdValue(it[1].toLong(), it[2], it[3].parseLongOrNull())
    }
    fun writeIcePwd(value: SdpIcePwdValue): String = with(value) {
        "sctpmap:$sctpmapNumber $app" + (maxMessageSize?.let { " $it" } ?: "")
    }

    /**
     * Reads a framerate line; "30" and "29.97" are both accepted and kept as text.
     */
    fun parseIceOptions(content: String): SdpIceOptionsValue? =
        FRAMERATE.groups(content)?.let { SdpIceOptionsValue(it[1]) }
    fun writeIceOptions(value: SdpIceOptionsValue): String = "framerate:${value.value}"

    /**
     * Example: "ssrc:1234 cname:abc" gives id 1234, attribute cname and value "abc"; the value
     * group takes the rest of the line, spaces included.
     */
    fun parseFmtpList(content: String): SdpSsrcs? = SSRC.groups(content)?.let {
        // "ssrc:1 cname:" keeps an empty value, while "ssrc:1 cname" has none.
        SdpSsrcs(it[1].toLong(), it[2], if (content.startsWith("ssrc:${it[1]} ${it[2]}:")) it[3] else null)
    }
    fun writeFmtpList(value: SdpSsrcs): String = with(value) {
        "ssrc:$id $attribute" + (this.value?.let { ":$it" } ?: "")
    }

    /**
     * Reads an imageattr line: "imageattr:97 send [x=800,y=640] recv *" gives payload "97" and the
     * rest as one string.
     */
    fun parseExtmapList(content: String): SdpSsrcGroups? = IMAGEATTR.groups(content)?.let {
        SdpSsrcGroups(it[1], it[2])
    }
    fun writeExtmapList(value: SdpSsrcGroups): String = "imageattr:${value.payload} ${value.attributes}"

    /**
     * Example: "msid-semantic: WMS *" gives semantic WMS and token "*"; without a token the token
     * is "", which writeSctpPort tests, and that writer always puts one space after the colon.
     */
    fun parseSctpPort(content: String): SdpMsidsemantic? = MSID_SEMANTIC.groups(content)?.let {
        SdpMsidsemantic(it[1], it[2])
    }
    fun writeSctpPort(value: SdpMsidsemantic): String = with(value) {
        "msid-semantic: $semantic" + (if (token.isNotEmpty()) " $token" else "")
    }

    /**
     * Reads a group line: "group:BUNDLE 0 1" gives type BUNDLE and mids "0 1".
     */
    fun parseMediaAttributes(content: String): SdpGroups? = GROUP.groups(content)?.let { SdpGroups(it[1], it[2]) }
    fun writeMediaAttributes(value: SdpGroups): String = "group:${value.type} ${value.mids}"

    /**
     * Reads a setup line; the role is a single word.
     */
    fun parseSetup(content: String): SdpSetup? = SETUP.groups(content)?.let { SdpSetup(it[1]) }
    fun writeSetup(value: SdpSetup): String = "setup:${value.value}"

    fun parseMediaId(content: String): SdpRtcprsize? = content.takeIf { it == "rtcp-rsize" }?.let(::SdpRtcprsize)
    fun writeMediaId(value: SdpRtcprsize): String = value.value

    /**
     * Reads a mediaclk line; the clock source is kept as one string.
     */
    fun parseRidAttr(content: String): SdpRidAttr? = MEDIACLK.groups(content)?.let { SdpRidAttr(it[1]) }
    fun writeRidAttr(value: SdpRidAttr): String = "mediaclk:${value.value}"

    /**
     * Reads an x-google-flag line; the flag runs to the first whitespace.
     */
    fun parseGroupId(content: String): SdpXgoogleflag? = X_GOOGLE_FLAG.groups(content)?.let { SdpXgoogleflag(it[1]) }
    fun writeGroupId(value: SdpXgoogleflag): String = "x-google-flag:${value.value}"

    /**
     * Reads a rid line: "rid:h send max-width=1280" gives id h, direction send and the parameters;
     * the direction must be send or recv.
     */
    fun parseSimulcast(content: String): SdpRids? = RID.groups(content)?.let {
        SdpRids(it[1], it[2], it[3].emptyToNull())
    }
    fun writeSimulcast(value: SdpRids): String = with(value) {
        "rid:$id $direction" + (params?.let { " $it" } ?: "")
    }

    /**
     * Reads an ssrc-group line: "ssrc-group:FID 1 2" gives semantics FID and ssrcs "1 2".
     */
    fun parseSsrcGroups(content: String): SsrcGroup? = SSRC_GROUP.groups(content)?.let { SsrcGroup(it[1], it[2]) }
    fun writeSsrcGroups(value: SsrcGroup): String = "ssrc-group:${value.semantics} ${value.ssrcs}"

    /**
     * Reads a simulcast line: "simulcast:send h;m;l recv r" gives send with "h;m;l" and recv with
     * "r"; the writer adds the second pair only when dir2 is set.
     */
    fun parseSctpMap(content: String): SdpSimulcast? = SIMULCAST.groups(content)?.let {
        SdpSimulcast(it[1], it[2], it[3].emptyToNull(), it[4].emptyToNull())
    }
    fun writeSctpMap(value: SdpSimulcast): String = with(value) {
        "simulcast:$dir1 $list1" + (dir2?.let { " $it $list2" } ?: "")
    }

    /**
     * Reads a tls-id line; the identifier runs to the first whitespace.
     */
    fun parseDtlsRole(content: String): SdpSetupValue? = TLS_ID.groups(content)?.let { SdpSetupValue(it[1]) }
    fun writeDtlsRole(value: SdpSetupValue): String = "tls-id:${value.value}"

    /**
     * Reads an rtcp-xr line; the report blocks stay one string.
     */
    fun parseRtcpFeedback(content: String): Rtcp? = RTCP_XR.groups(content)?.let { Rtcp(it[1]) }
    fun writeRtcpFeedback(value: Rtcp): String = "rtcp-xr:${value.value}"

    fun parseMaxPtime(content: String): SdpSourceFilter? = SOURCE_FILTER.groups(content)?.let {
        SdpSourceFilter(it[1], it[2], it[3], it[4], it[5])
    }
    fun writeMaxPtime(value: SdpSourceFilter): String = with(value) {
        "source-filter: $filterMode $netType $addressTypes $destAddress $srcList"
    }

    fun parsePtime(content: String): SdpFlagValue? =
        content.takeIf { it == "extmap-allow-mixed" }?.let(::SdpFlagValue)
    fun writePtime(value: SdpFlagValue): String = value.value

    /**
     * Reads an sctp-port line; \d+ needs at least one digit, as does ice-pacing below, so an empty
     * number gives null rather than reaching toLong.
     */
    fun parseRtcpEnabled(content: String): SdpPortValue? = SCTP_PORT.groups(content)?.let { SdpPortValue(it[1].toLong()) }
    fun writeRtcpEnabled(value: SdpPortValue): String = "sctp-port:${value.value}"

    /**
     * Reads an msid line: "msid:stream1 track1" gives id stream1 and appdata track1;
     * "msid:stream1" leaves appdata null.
     */
    fun parseExtmapAllowMixed(content: String): Msid? = MSID.groups(content)?.let { Msid(it[1], it[2].emptyToNull()) }
    fun writeExtmapAllowMixed(value: Msid): String = "msid:${value.id}" + (value.appdata?.let { " $it" } ?: "")

    /**
     * Reads an ice-ufrag line; the fragment runs to the first whitespace.
     */
    fun parseSsrcGroup(content: String): IceCredentials? = ICE_UFRAG.groups(content)?.let { IceCredentials(it[1]) }
    fun writeSsrcGroup(value: IceCredentials): String = "ice-ufrag:${value.value}"

    /**
     * Reads a ts-refclk line; the clock source stays one string.
     */
    fun parseRids(content: String): SdpTsrefclocks? = TS_REFCLK.groups(content)?.let { SdpTsrefclocks(it[1]) }
    fun writeRids(value: SdpTsrefclocks): String = "ts-refclk:${value.clksrc}"

    /**
     * Reads an ice-pacing line; the interval must be all digits.
     */
    fun parseConnectionInfo(content: String): ConnectionInfo? =
        ICE_PACING.groups(content)?.let { ConnectionInfo(it[1].toLong()) }
    fun writeConnectionInfo(value: ConnectionInfo): String = "ice-pacing:${value.value}"

    /**
     * Reads an identity line; the assertion runs to the first whitespace.
     */
    fun parseSctpPortString(content: String): SdpIdentValue? = IDENTITY.groups(content)?.let { SdpIdentValue(it[1]) }
    fun writeSctpPortString(value: SdpIdentValue): String = "identity:${value.value}"

    /**
     * Reads a content line, kept whole.
     */
    fun parseBundleGroup(content: String): SdpContent? = CONTENT.groups(content)?.let { SdpContent(it[1]) }
    fun writeBundleGroup(value: SdpContent): String = "content:${value.value}"

    /**
     * Reads a keywds line, kept whole.
     */
    fun parseRtpDirection(content: String): SdpKeyValue? = KEYWDS.groups(content)?.let { SdpKeyValue(it[1]) }
    fun writeRtpDirection(value: SdpKeyValue): String = "keywds:${value.value}"

    /**
     * Reads a label line, kept whole.
     */
    fun parseCandidateType(content: String): SdpLabelValue? = LABEL.groups(content)?.let { SdpLabelValue(it[1]) }
    fun writeCandidateType(value: SdpLabelValue): String = "label:${value.value}"

    /**
     * Reads a connection line; only new or existing match.
     */
    fun parseSsrcId(content: String): SdpConnectiontype? =
        CONNECTION_TYPE.groups(content)?.let { SdpConnectiontype(it[1]) }
    fun writeSsrcId(value: SdpConnectiontype): String = "connection:${value.value}"

    /**
     * Reads the simulcast form with a space after the colon; everything after that space is kept
     * as one string.
     */
    fun parseMediaSection(content: String): BundleGroup? = SIMULCAST_03.groups(content)?.let { BundleGroup(it[1]) }
    fun writeMediaSection(value: BundleGroup): String = "simulcast: ${value.value}"

    /**
     * The value is null only when the content is the bare name: "foo" gives null, "foo:" gives ""
     * (length 4 exceeds the name's 3) and "foo:bar" gives "bar".
     */
    fun parseMediaSections(content: String): CandidateLine? = ANY_ATTRIBUTE.groups(content)?.let {
        CandidateLine(it[1], if (content.length > it[1].length) it[2] else null)
    }
    /**
     * A null value writes the bare name and an empty one writes "name:", so all three forms come
     * back as read.
     */
    fun writeMediaSections(value: CandidateLine): String = value.name + (value.value?.let { ":$it" } ?: "")
}
