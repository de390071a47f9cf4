/*
 * Parses SDP text into session-level fields plus a list of media records, and writes that state
 * back out as SDP text. The constructor hands the text to parse, which splits it into lines for
 * parseLine; each non-attribute type letter maps to one SdpParser call, while a= lines go to
 * parseAttribute, which tries a fixed chain of SdpParser attribute parsers. Each value lands on a
 * session field until the first m= line, and on the newest Record in mediaList after it.
 * getSdpString walks the same fields in a fixed order through matching SdpParser write calls;
 * equals and hashCode cover every field structurally.
 */
package sdp

/**
 * Holds all parsed state in public mutable properties, so callers may read or replace any value
 * after construction. Construction throws IllegalArgumentException when the text has no non-empty
 * lines or any line is malformed, because init runs parse before the object is returned.
 */
class SdpSession(sdp: String) {
    /**
     * Starts at ProtocolVersion(0L) rather than null. A session whose text has no v= line, or
     * whose v= line SdpParser.parseVersion rejects, still reports this value, and getSdpString
     * still writes a v= line for it.
     */
    var version: ProtocolVersion? = ProtocolVersion(0L)
    /**
     * Single-valued fields such as this one keep only the last accepted line of their kind: a
     * second o= line before any m= line replaces the first.
     */
    var origin: SdpOrigin? = null
    var sessionName: SdpName? = null
    var information: SdpDescription? = null
    var uri: SdpUri? = null
    var email: SdpEmail? = null
    var phone: SdpPhone? = null
    var timeZones: SdpTimezones? = null
    var repeat: SdpRepeats? = null
    var time: TimeDescription? = null
    var connection: SdpConnection? = null
    /**
     * List fields such as this one keep every accepted line in input order. Two b= lines before
     * the first m= line yield two entries here, and two b= lines on output.
     */
    var bandwidths: MutableList<Bandwidth> = mutableListOf()
    /**
     * parse never assigns this field, because each m= line becomes a new Record in mediaList
     * instead. It is only non-null when set directly, and then getSdpString writes its m= line
     * among the session lines, ahead of the session attributes.
     */
    var media: SdpMline? = null
    var rtpMaps: MutableList<SdpRtp> = mutableListOf()
    var sessionAttributes: MutableList<SdpFmtp> = mutableListOf()
    var rtpmapLine: SdpControl? = null
    var extmaps: SdpRtcp? = null
    var fmtps: MutableList<SdpRtcpfbtrrint> = mutableListOf()
    var rtcpFeedbacks: MutableList<SdpRtcpfb> = mutableListOf()
    var ssrcs: MutableList<SdpExt> = mutableListOf()
    var rtpPayloads: SdpRtcpmux? = null
    var candidates: MutableList<SdpCrypto> = mutableListOf()
    var remoteCandidates: SdpIcelite? = null
    var rtcp: SdpIceoptions? = null
    var iceLite: SdpIcepwd? = null
    var bandwidthLimit: SdpCandidates? = null
    var sessionVersionAttr: SsrcAttribute? = null
    var fingerprint: FingerprintAttribute? = null
    var mid: SdpMid? = null
    var label: SdpDirection? = null
    var msid: SdpBundleOnly? = null
    var rtcpMux: SdpEndofcandidates? = null
    var candidateSet: SdpFingerprint? = null
    var sourceAttributes: MutableList<SdpSourceAttribute> = mutableListOf()
    var iceUfrag: SdpRemotecandidates? = null
    var icePwd: SdpIcePwdValue? = null
    var iceOptions: SdpIceOptionsValue? = null
    var fmtpList: MutableList<SdpSsrcs> = mutableListOf()
    var extmapList: MutableList<SdpSsrcGroups> = mutableListOf()
    var sctpPort: SdpMsidsemantic? = null
    var mediaAttributes: MutableList<SdpGroups> = mutableListOf()
    var setup: SdpSetup? = null
    var mediaId: SdpRtcprsize? = null
    var ridAttr: SdpRidAttr? = null
    var groupId: SdpXgoogleflag? = null
    var simulcast: MutableList<SdpRids> = mutableListOf()
    var ssrcGroups: MutableList<SsrcGroup> = mutableListOf()
    var sctpMap: SdpSimulcast? = null
    var dtlsRole: SdpSetupValue? = null
    var rtcpFeedback: Rtcp? = null
    var maxPtime: SdpSourceFilter? = null
    var ptime: SdpFlagValue? = null
    var rtcpEnabled: SdpPortValue? = null
    var extmapAllowMixed: Msid? = null
    var ssrcGroup: IceCredentials? = null
    var rids: MutableList<SdpTsrefclocks> = mutableListOf()
    var connectionInfo: ConnectionInfo? = null
    var sctpPortString: SdpIdentValue? = null
    var bundleGroup: SdpContent? = null
    var rtpDirection: SdpKeyValue? = null
    var candidateType: SdpLabelValue? = null
    var ssrcId: SdpConnectiontype? = null
    var mediaSection: BundleGroup? = null
    var mediaSections: MutableList<CandidateLine> = mutableListOf()
    /**
     * Holds one Record per accepted m= line, in input order. The last entry receives every later
     * line of the parse, and parse sets each entry's media when it creates the record.
     */
    var mediaList: MutableList<Record> = mutableListOf()

    init {
        // Runs after the property initialisers above because Kotlin executes initialisers and init
        // blocks in declaration order. If this block came first, the initialisers would afterwards
        // reset whatever parse had stored.
        parse(sdp)
    }

    /**
     * Can be called again on an existing instance, and nothing is cleared first: list fields grow
     * and single fields are overwritten. Because mediaList keeps its records, lines of the new
     * text that come before its own first m= line are stored on the last media record of the
     * earlier text, not on the session.
     */
    fun parse(sdp: String) {
        // Only CRLF separates lines. Text that uses bare LF stays one long line, whose first
        // character selects the type and whose remainder, embedded LFs included, goes to a single
        // parser. Empty pieces, such as the one after a trailing CRLF or between two consecutive
        // CRLFs, are dropped before any checks.
        val lines = sdp.split("\r\n").filter { it.isNotEmpty() }
        // Input of "" or "\r\n\r\n" reaches this point, since filtering leaves no lines.
        if (lines.isEmpty()) {
            throw IllegalArgumentException("Invalid empty SDP")
        }
        // Lines are handled strictly in order because each one's destination depends on whether an
        // m= line came earlier. An exception from any line stops the loop, and fields set by
        // earlier lines stay in place.
        lines.forEach { parseLine(it) }
    }

    // Lines after an m= line belong to the last media description, earlier ones to the session.
    private fun parseLine(line: String) {
        // Every line must be one character, then '=', then content. "v" (too short), "v:0" and "
        // v=0" (second character not '=') throw, while "x=" passes with empty content.
        if (line.length < 2 || line[1] != '=') {
            throw IllegalArgumentException("Invalid SDP line")
        }
        val type = line[0]
        // Strips the type letter and '=', so "v=0" gives type 'v' and content "0".
        val content = line.substring(2)
        // Read once, before the line is handled. An m= line therefore never stores anything into
        // the previous record; it only appends a new one, which becomes lastMedia for the next
        // line.
        val lastMedia = mediaList.lastOrNull()

        // Type letters without a branch here, such as 'k' or an upper-case 'V', fall through
        // silently, and the line is dropped without error.
        when (type) {
            'v' -> {
                // A null result from the parser discards the line with no exception. The return
                // ends only this parseLine call, so parse continues with the next line. For v=, a
                // discarded line leaves the session's default version untouched.
                val parsed = SdpParser.parseVersion(content) ?: return
                // At media level the value goes to sessionVersion, and getSdpString writes it back
                // as a v= line directly after that record's m= line.
                if (lastMedia != null) lastMedia.sessionVersion = parsed else version = parsed
            }
            'o' -> {
                val parsed = SdpParser.parseOrigin(content) ?: return
                if (lastMedia != null) lastMedia.origin = parsed else origin = parsed
            }
            's' -> {
                val parsed = SdpParser.parseSessionName(content) ?: return
                if (lastMedia != null) lastMedia.sessionName = parsed else sessionName = parsed
            }
            'i' -> {
                val parsed = SdpParser.parseInformation(content) ?: return
                // At media level, information lines go to sessionDesc, and getSdpString writes
                // them back with writeInformation.
                if (lastMedia != null) lastMedia.sessionDesc = parsed else information = parsed
            }
            'u' -> {
                val parsed = SdpParser.parseUri(content) ?: return
                if (lastMedia != null) lastMedia.uri = parsed else uri = parsed
            }
            'e' -> {
                val parsed = SdpParser.parseEmail(content) ?: return
                if (lastMedia != null) lastMedia.email = parsed else email = parsed
            }
            'p' -> {
                val parsed = SdpParser.parsePhone(content) ?: return
                if (lastMedia != null) lastMedia.phone = parsed else phone = parsed
            }
            'z' -> {
                val parsed = SdpParser.parseTimeZones(content) ?: return
                if (lastMedia != null) lastMedia.timeZones = parsed else timeZones = parsed
            }
            'r' -> {
                val parsed = SdpParser.parseRepeat(content) ?: return
                if (lastMedia != null) lastMedia.repeat = parsed else repeat = parsed
            }
            't' -> {
                val parsed = SdpParser.parseTime(content) ?: return
                if (lastMedia != null) lastMedia.time = parsed else time = parsed
            }
            'c' -> {
                val parsed = SdpParser.parseConnection(content) ?: return
                if (lastMedia != null) lastMedia.connection = parsed else connection = parsed
            }
            'b' -> {
                val parsed = SdpParser.parseBandwidths(content) ?: return
                // Appends rather than replaces: two b= lines in one media section give that record
                // two entries, in input order.
                if (lastMedia != null) lastMedia.bandwidths.add(parsed) else bandwidths.add(parsed)
            }
            'm' -> {
                // If parseMedia rejects the content, no record is created. The lines that follow
                // then keep attaching to the previous record, or to the session when there is
                // none.
                val parsed = SdpParser.parseMedia(content) ?: return
                val newRecord = Record()
                newRecord.media = parsed
                mediaList.add(newRecord)
            }
            'a' -> {
                // The current record is resolved here and passed in, so parseAttribute needs no
                // access to mediaList.
                parseAttribute(content, lastMedia)
            }
        }
    }

    /**
     * Tries each SdpParser attribute parser in the fixed order below, stores the first non-null
     * result and returns; later parsers are not called. The order therefore decides ownership:
     * content that two parsers both accept always goes to the earlier one. Content that every
     * parser rejects is dropped with no error. Each branch stores into a field of lastMedia when
     * it is non-null, otherwise into the session field.
     */
    private fun parseAttribute(content: String, lastMedia: Record?) {
        // return inside let exits parseAttribute itself, not just the lambda, because let is
        // inline. That is what stops the chain at the first match.
        SdpParser.parseRtpMaps(content)?.let {
            if (lastMedia != null) lastMedia.rtpMaps.add(it) else rtpMaps.add(it)
            return
        }
        SdpParser.parseSessionAttributes(content)?.let {
            if (lastMedia != null) lastMedia.sessionAttributes.add(it) else sessionAttributes.add(it)
            return
        }
        SdpParser.parseRtpmapLine(content)?.let {
            if (lastMedia != null) lastMedia.rtpmapLine = it else rtpmapLine = it
            return
        }
        SdpParser.parseExtmaps(content)?.let {
            if (lastMedia != null) lastMedia.extmaps = it else extmaps = it
            return
        }
        SdpParser.parseFmtps(content)?.let {
            if (lastMedia != null) lastMedia.fmtps.add(it) else fmtps.add(it)
            return
        }
        SdpParser.parseRtcpFeedbacks(content)?.let {
            if (lastMedia != null) lastMedia.rtcpFeedbacks.add(it) else rtcpFeedbacks.add(it)
            return
        }
        SdpParser.parseSsrcs(content)?.let {
            if (lastMedia != null) lastMedia.ssrcs.add(it) else ssrcs.add(it)
            return
        }
        SdpParser.parseRtpPayloads(content)?.let {
            if (lastMedia != null) lastMedia.rtpPayloads = it else rtpPayloads = it
            return
        }
        SdpParser.parseCandidates(content)?.let {
            if (lastMedia != null) lastMedia.candidates.add(it) else candidates.add(it)
            return
        }
        SdpParser.parseRemoteCandidates(content)?.let {
            if (lastMedia != null) lastMedia.remoteCandidates = it else remoteCandidates = it
            return
        }
        SdpParser.parseRtcp(content)?.let {
            if (lastMedia != null) lastMedia.rtcp = it else rtcp = it
            return
        }
        // Stored on a media description or at session level.
        SdpParser.parseIceLite(content)?.let {
            if (lastMedia != null) lastMedia.iceLite = it else iceLite = it
            return
        }
        // Stored on a media description or at session level.
        SdpParser.parseBandwidthLimit(content)?.let {
            if (lastMedia != null) lastMedia.bandwidthLimit = it else bandwidthLimit = it
            return
        }
        SdpParser.parseSessionVersionAttr(content)?.let {
            if (lastMedia != null) lastMedia.sessionVersionAttr = it else sessionVersionAttr = it
            return
        }
        SdpParser.parseFingerprint(content)?.let {
            if (lastMedia != null) lastMedia.fingerprint = it else fingerprint = it
            return
        }
        SdpParser.parseMid(content)?.let {
            if (lastMedia != null) lastMedia.mid = it else mid = it
            return
        }
        SdpParser.parseLabel(content)?.let {
            if (lastMedia != null) lastMedia.label = it else label = it
            return
        }
        SdpParser.parseMsid(content)?.let {
            if (lastMedia != null) lastMedia.msid = it else msid = it
            return
        }
        SdpParser.parseRtcpMux(content)?.let {
            if (lastMedia != null) lastMedia.rtcpMux = it else rtcpMux = it
            return
        }
        SdpParser.parseCandidateSet(content)?.let {
            if (lastMedia != null) lastMedia.candidateSet = it else candidateSet = it
            return
        }
        SdpParser.parseSourceAttributes(content)?.let {
            if (lastMedia != null) lastMedia.sourceAttributes.add(it) else sourceAttributes.add(it)
            return
        }
        SdpParser.parseIceUfrag(content)?.let {
            if (lastMedia != null) lastMedia.iceUfrag = it else iceUfrag = it
            return
        }
        SdpParser.parseIcePwd(content)?.let {
            if (lastMedia != null) lastMedia.icePwd = it else icePwd = it
            return
        }
        SdpParser.parseIceOptions(content)?.let {
            if (lastMedia != null) lastMedia.iceOptions = it else iceOptions = it
            return
        }
        SdpParser.parseFmtpList(content)?.let {
            if (lastMedia != null) lastMedia.fmtpList.add(it) else fmtpList.add(it)
            return
        }
        SdpParser.parseExtmapList(content)?.let {
            if (lastMedia != null) lastMedia.extmapList.add(it) else extmapList.add(it)
            return
        }
        SdpParser.parseSctpPort(content)?.let {
            if (lastMedia != null) lastMedia.sctpPort = it else sctpPort = it
            return
        }
        // At media level these values go to the record's tables list, while session-level ones go
        // to mediaAttributes. getSdpString writes both with writeMediaAttributes.
        SdpParser.parseMediaAttributes(content)?.let {
            if (lastMedia != null) lastMedia.tables.add(it) else mediaAttributes.add(it)
            return
        }
        SdpParser.parseSetup(content)?.let {
            if (lastMedia != null) lastMedia.setup = it else setup = it
            return
        }
        SdpParser.parseMediaId(content)?.let {
            if (lastMedia != null) lastMedia.mediaId = it else mediaId = it
            return
        }
        SdpParser.parseRidAttr(content)?.let {
            if (lastMedia != null) lastMedia.ridAttr = it else ridAttr = it
            return
        }
        SdpParser.parseGroupId(content)?.let {
            if (lastMedia != null) lastMedia.groupId = it else groupId = it
            return
        }
        SdpParser.parseSimulcast(content)?.let {
            if (lastMedia != null) lastMedia.simulcast.add(it) else simulcast.add(it)
            return
        }
        SdpParser.parseSsrcGroups(content)?.let {
            if (lastMedia != null) lastMedia.ssrcGroups.add(it) else ssrcGroups.add(it)
            return
        }
        SdpParser.parseSctpMap(content)?.let {
            if (lastMedia != null) lastMedia.sctpMap = it else sctpMap = it
            return
        }
        SdpParser.parseDtlsRole(content)?.let {
            if (lastMedia != null) lastMedia.dtlsRole = it else dtlsRole = it
            return
        }
        SdpParser.parseRtcpFeedback(content)?.let {
            if (lastMedia != null) lastMedia.rtcpFeedback = it else rtcpFeedback = it
            return
        }
        SdpParser.parseMaxPtime(content)?.let {
            if (lastMedia != null) lastMedia.maxPtime = it else maxPtime = it
            return
        }
        SdpParser.parsePtime(content)?.let {
            if (lastMedia != null) lastMedia.ptime = it else ptime = it
            return
        }
        SdpParser.parseRtcpEnabled(content)?.let {
            if (lastMedia != null) lastMedia.rtcpEnabled = it else rtcpEnabled = it
            return
        }
        SdpParser.parseExtmapAllowMixed(content)?.let {
            if (lastMedia != null) lastMedia.extmapAllowMixed = it else extmapAllowMixed = it
            return
        }
        SdpParser.parseSsrcGroup(content)?.let {
            if (lastMedia != null) lastMedia.ssrcGroup = it else ssrcGroup = it
            return
        }
        // Media-level results go to the record's sections list, which getSdpString writes back
        // with writeRids.
        SdpParser.parseRids(content)?.let {
            if (lastMedia != null) lastMedia.sections.add(it) else rids.add(it)
            return
        }
        // From here on, media-level results go to record fields whose names differ from the
        // session fields they pair with. The routing is fixed only by these branches, so renaming
        // either side means updating both this chain and getSdpString.
        SdpParser.parseConnectionInfo(content)?.let {
            if (lastMedia != null) lastMedia.index = it else connectionInfo = it
            return
        }
        SdpParser.parseSctpPortString(content)?.let {
            if (lastMedia != null) lastMedia.comments = it else sctpPortString = it
            return
        }
        SdpParser.parseBundleGroup(content)?.let {
            if (lastMedia != null) lastMedia.sortKey = it else bundleGroup = it
            return
        }
        SdpParser.parseRtpDirection(content)?.let {
            if (lastMedia != null) lastMedia.authorName = it else rtpDirection = it
            return
        }
        SdpParser.parseCandidateType(content)?.let {
            if (lastMedia != null) lastMedia.hint = it else candidateType = it
            return
        }
        SdpParser.parseSsrcId(content)?.let {
            if (lastMedia != null) lastMedia.mode = it else ssrcId = it
            return
        }
        SdpParser.parseMediaSection(content)?.let {
            if (lastMedia != null) lastMedia.recordExtra = it else mediaSection = it
            return
        }
        // Last parser in the chain. Content rejected here has been rejected by every parser above,
        // and the a= line is dropped.
        SdpParser.parseMediaSections(content)?.let {
            if (lastMedia != null) lastMedia.cells.add(it) else mediaSections.add(it)
            return
        }
    }

    /**
     * Builds the text from field values, not from the input, so this method fixes the output
     * order: session lines first, in the order below, then each media record in mediaList order.
     * Attributes of one kind are grouped together. An a= line stored in rtpMaps is written before
     * one stored in mid, whatever their input order, and a repeated single-valued line comes out
     * once, with its last value.
     */
    fun getSdpString(): String {
        val lines = mutableListOf<String>()

        // version is non-null by default, so output starts with a v= line unless a caller sets
        // version to null.
        version?.let { lines.add("v=${SdpParser.writeVersion(it)}") }
        origin?.let { lines.add("o=${SdpParser.writeOrigin(it)}") }
        sessionName?.let { lines.add("s=${SdpParser.writeSessionName(it)}") }
        information?.let { lines.add("i=${SdpParser.writeInformation(it)}") }
        uri?.let { lines.add("u=${SdpParser.writeUri(it)}") }
        email?.let { lines.add("e=${SdpParser.writeEmail(it)}") }
        phone?.let { lines.add("p=${SdpParser.writePhone(it)}") }
        timeZones?.let { lines.add("z=${SdpParser.writeTimeZones(it)}") }
        repeat?.let { lines.add("r=${SdpParser.writeRepeat(it)}") }
        time?.let { lines.add("t=${SdpParser.writeTime(it)}") }
        connection?.let { lines.add("c=${SdpParser.writeConnection(it)}") }
        // Each list entry becomes its own line, in list order.
        bandwidths.forEach { lines.add("b=${SdpParser.writeBandwidths(it)}") }
        media?.let { lines.add("m=${SdpParser.writeMedia(it)}") }
        // Session attributes follow the order of the field declarations, which is also the order
        // in which parseAttribute tries its parsers. Adding an attribute kind means keeping the
        // declarations, parseAttribute, this list, the media loop, equals and hashCode in step.
        rtpMaps.forEach { lines.add("a=${SdpParser.writeRtpMaps(it)}") }
        sessionAttributes.forEach { lines.add("a=${SdpParser.writeSessionAttributes(it)}") }
        rtpmapLine?.let { lines.add("a=${SdpParser.writeRtpmapLine(it)}") }
        extmaps?.let { lines.add("a=${SdpParser.writeExtmaps(it)}") }
        fmtps.forEach { lines.add("a=${SdpParser.writeFmtps(it)}") }
        rtcpFeedbacks.forEach { lines.add("a=${SdpParser.writeRtcpFeedbacks(it)}") }
        ssrcs.forEach { lines.add("a=${SdpParser.writeSsrcs(it)}") }
        rtpPayloads?.let { lines.add("a=${SdpParser.writeRtpPayloads(it)}") }
        candidates.forEach { lines.add("a=${SdpParser.writeCandidates(it)}") }
        remoteCandidates?.let { lines.add("a=${SdpParser.writeRemoteCandidates(it)}") }
        rtcp?.let { lines.add("a=${SdpParser.writeRtcp(it)}") }
        // Session-level iceLite and bandwidthLimit, whether parsed or assigned from outside, are
        // written here.
        iceLite?.let { lines.add("a=${SdpParser.writeIceLite(it)}") }
        bandwidthLimit?.let { lines.add("a=${SdpParser.writeBandwidthLimit(it)}") }
        sessionVersionAttr?.let { lines.add("a=${SdpParser.writeSessionVersionAttr(it)}") }
        fingerprint?.let { lines.add("a=${SdpParser.writeFingerprint(it)}") }
        mid?.let { lines.add("a=${SdpParser.writeMid(it)}") }
        label?.let { lines.add("a=${SdpParser.writeLabel(it)}") }
        msid?.let { lines.add("a=${SdpParser.writeMsid(it)}") }
        rtcpMux?.let { lines.add("a=${SdpParser.writeRtcpMux(it)}") }
        candidateSet?.let { lines.add("a=${SdpParser.writeCandidateSet(it)}") }
        sourceAttributes.forEach { lines.add("a=${SdpParser.writeSourceAttributes(it)}") }
        iceUfrag?.let { lines.add("a=${SdpParser.writeIceUfrag(it)}") }
        icePwd?.let { lines.add("a=${SdpParser.writeIcePwd(it)}") }
        iceOptions?.let { lines.add("a=${SdpParser.writeIceOptions(it)}") }
        fmtpList.forEach { lines.add("a=${SdpParser.writeFmtpList(it)}") }
        extmapList.forEach { lines.add("a=${SdpParser.writeExtmapList(it)}") }
        sctpPort?.let { lines.add("a=${SdpParser.writeSctpPort(it)}") }
        mediaAttributes.forEach { lines.add("a=${SdpParser.writeMediaAttributes(it)}") }
        setup?.let { lines.add("a=${SdpParser.writeSetup(it)}") }
        mediaId?.let { lines.add("a=${SdpParser.writeMediaId(it)}") }
        ridAttr?.let { lines.add("a=${SdpParser.writeRidAttr(it)}") }
        groupId?.let { lines.add("a=${SdpParser.writeGroupId(it)}") }
        simulcast.forEach { lines.add("a=${SdpParser.writeSimulcast(it)}") }
        ssrcGroups.forEach { lines.add("a=${SdpParser.writeSsrcGroups(it)}") }
        sctpMap?.let { lines.add("a=${SdpParser.writeSctpMap(it)}") }
        dtlsRole?.let { lines.add("a=${SdpParser.writeDtlsRole(it)}") }
        rtcpFeedback?.let { lines.add("a=${SdpParser.writeRtcpFeedback(it)}") }
        maxPtime?.let { lines.add("a=${SdpParser.writeMaxPtime(it)}") }
        ptime?.let { lines.add("a=${SdpParser.writePtime(it)}") }
        rtcpEnabled?.let { lines.add("a=${SdpParser.writeRtcpEnabled(it)}") }
        extmapAllowMixed?.let { lines.add("a=${SdpParser.writeExtmapAllowMixed(it)}") }
        ssrcGroup?.let { lines.add("a=${SdpParser.writeSsrcGroup(it)}") }
        rids.forEach { lines.add("a=${SdpParser.writeRids(it)}") }
        connectionInfo?.let { lines.add("a=${SdpParser.writeConnectionInfo(it)}") }
        sctpPortString?.let { lines.add("a=${SdpParser.writeSctpPortString(it)}") }
        bundleGroup?.let { lines.add("a=${SdpParser.writeBundleGroup(it)}") }
        rtpDirection?.let { lines.add("a=${SdpParser.writeRtpDirection(it)}") }
        candidateType?.let { lines.add("a=${SdpParser.writeCandidateType(it)}") }
        ssrcId?.let { lines.add("a=${SdpParser.writeSsrcId(it)}") }
        mediaSection?.let { lines.add("a=${SdpParser.writeMediaSection(it)}") }
        // Media sections come only after every session-level line. Each record's lines follow its
        // own m= line and, on re-parse, attach to that record again.
        mediaSections.forEach { lines.add("a=${SdpParser.writeMediaSections(it)}") }

        // media.media!! throws NullPointerException for a record whose media is null. Records
        // created by parse always have it set, so only records built or changed by callers can hit
        // this.
        mediaList.forEach { media ->
            lines.add("m=${SdpParser.writeMedia(media.media!!)}")
            // Within a section the m= line comes first. The record's non-attribute lines follow in
            // the same letter order as at session level, then its attributes in the same order in
            // which parseAttribute tries them.
            media.sessionVersion?.let { lines.add("v=${SdpParser.writeVersion(it)}") }
            media.origin?.let { lines.add("o=${SdpParser.writeOrigin(it)}") }
            media.sessionName?.let { lines.add("s=${SdpParser.writeSessionName(it)}") }
            media.sessionDesc?.let { lines.add("i=${SdpParser.writeInformation(it)}") }
            media.uri?.let { lines.add("u=${SdpParser.writeUri(it)}") }
            media.email?.let { lines.add("e=${SdpParser.writeEmail(it)}") }
            media.phone?.let { lines.add("p=${SdpParser.writePhone(it)}") }
            media.timeZones?.let { lines.add("z=${SdpParser.writeTimeZones(it)}") }
            media.repeat?.let { lines.add("r=${SdpParser.writeRepeat(it)}") }
            media.time?.let { lines.add("t=${SdpParser.writeTime(it)}") }
            media.connection?.let { lines.add("c=${SdpParser.writeConnection(it)}") }
            // A record's bandwidth lines are written after its c= line and before any of its a=
            // lines, whatever their position in the input.
            media.bandwidths.forEach { lines.add("b=${SdpParser.writeBandwidths(it)}") }
            media.rtpMaps.forEach { lines.add("a=${SdpParser.writeRtpMaps(it)}") }
            media.sessionAttributes.forEach { lines.add("a=${SdpParser.writeSessionAttributes(it)}") }
            media.rtpmapLine?.let { lines.add("a=${SdpParser.writeRtpmapLine(it)}") }
            media.extmaps?.let { lines.add("a=${SdpParser.writeExtmaps(it)}") }
            media.fmtps.forEach { lines.add("a=${SdpParser.writeFmtps(it)}") }
            media.rtcpFeedbacks.forEach { lines.add("a=${SdpParser.writeRtcpFeedbacks(it)}") }
            media.ssrcs.forEach { lines.add("a=${SdpParser.writeSsrcs(it)}") }
            media.rtpPayloads?.let { lines.add("a=${SdpParser.writeRtpPayloads(it)}") }
            media.candidates.forEach { lines.add("a=${SdpParser.writeCandidates(it)}") }
            media.remoteCandidates?.let { lines.add("a=${SdpParser.writeRemoteCandidates(it)}") }
            media.rtcp?.let { lines.add("a=${SdpParser.writeRtcp(it)}") }
            media.iceLite?.let { lines.add("a=${SdpParser.writeIceLite(it)}") }
            media.bandwidthLimit?.let { lines.add("a=${SdpParser.writeBandwidthLimit(it)}") }
            media.sessionVersionAttr?.let { lines.add("a=${SdpParser.writeSessionVersionAttr(it)}") }
            media.fingerprint?.let { lines.add("a=${SdpParser.writeFingerprint(it)}") }
            media.mid?.let { lines.add("a=${SdpParser.writeMid(it)}") }
            media.label?.let { lines.add("a=${SdpParser.writeLabel(it)}") }
            media.msid?.let { lines.add("a=${SdpParser.writeMsid(it)}") }
            media.rtcpMux?.let { lines.add("a=${SdpParser.writeRtcpMux(it)}") }
            media.candidateSet?.let { lines.add("a=${SdpParser.writeCandidateSet(it)}") }
            media.sourceAttributes.forEach { lines.add("a=${SdpParser.writeSourceAttributes(it)}") }
            media.iceUfrag?.let { lines.add("a=${SdpParser.writeIceUfrag(it)}") }
            media.icePwd?.let { lines.add("a=${SdpParser.writeIcePwd(it)}") }
            media.iceOptions?.let { lines.add("a=${SdpParser.writeIceOptions(it)}") }
            media.fmtpList.forEach { lines.add("a=${SdpParser.writeFmtpList(it)}") }
            media.extmapList.forEach { lines.add("a=${SdpParser.writeExtmapList(it)}") }
            media.sctpPort?.let { lines.add("a=${SdpParser.writeSctpPort(it)}") }
            // Record tables entries are written with the same function as session mediaAttributes,
            // matching the parseAttribute branch that filled them.
            media.tables.forEach { lines.add("a=${SdpParser.writeMediaAttributes(it)}") }
            media.setup?.let { lines.add("a=${SdpParser.writeSetup(it)}") }
            media.mediaId?.let { lines.add("a=${SdpParser.writeMediaId(it)}") }
            media.ridAttr?.let { lines.add("a=${SdpParser.writeRidAttr(it)}") }
            media.groupId?.let { lines.add("a=${SdpParser.writeGroupId(it)}") }
            media.simulcast.forEach { lines.add("a=${SdpParser.writeSimulcast(it)}") }
            media.ssrcGroups.forEach { lines.add("a=${SdpParser.writeSsrcGroups(it)}") }
            media.sctpMap?.let { lines.add("a=${SdpParser.writeSctpMap(it)}") }
            media.dtlsRole?.let { lines.add("a=${SdpParser.writeDtlsRole(it)}") }
            media.rtcpFeedback?.let { lines.add("a=${SdpParser.writeRtcpFeedback(it)}") }
            media.maxPtime?.let { lines.add("a=${SdpParser.writeMaxPtime(it)}") }
            media.ptime?.let { lines.add("a=${SdpParser.writePtime(it)}") }
            media.rtcpEnabled?.let { lines.add("a=${SdpParser.writeRtcpEnabled(it)}") }
            media.extmapAllowMixed?.let { lines.add("a=${SdpParser.writeExtmapAllowMixed(it)}") }
            media.ssrcGroup?.let { lines.add("a=${SdpParser.writeSsrcGroup(it)}") }
            // sections, index, comments, sortKey, authorName, hint, mode, recordExtra and cells
            // each go through the write function of the session field whose parser filled them in
            // parseAttribute.
            media.sections.forEach { lines.add("a=${SdpParser.writeRids(it)}") }
            media.index?.let { lines.add("a=${SdpParser.writeConnectionInfo(it)}") }
            media.comments?.let { lines.add("a=${SdpParser.writeSctpPortString(it)}") }
            media.sortKey?.let { lines.add("a=${SdpParser.writeBundleGroup(it)}") }
            media.authorName?.let { lines.add("a=${SdpParser.writeRtpDirection(it)}") }
            media.hint?.let { lines.add("a=${SdpParser.writeCandidateType(it)}") }
            media.mode?.let { lines.add("a=${SdpParser.writeSsrcId(it)}") }
            media.recordExtra?.let { lines.add("a=${SdpParser.writeMediaSection(it)}") }
            media.cells.forEach { lines.add("a=${SdpParser.writeMediaSections(it)}") }
        }

        // Joins the lines with CRLF and adds a trailing CRLF, matching the separator parse splits
        // on; parse drops the empty piece after the last CRLF. With every field null and no
        // records, the result is just "\r\n", which parse rejects as empty.
        return lines.joinToString(separator = "\r\n", postfix = "\r\n")
    }

    /**
     * Structural equality over every field, mediaList included. It relies on the equals of Record,
     * of the parsed value types and of MutableList, which compares elements pairwise in order, so
     * the same entries in a different order make two sessions unequal.
     */
    override fun equals(other: Any?): Boolean {
        // The is check also accepts instances of subclasses of SdpSession.
        if (other is SdpSession) {
            // mediaList is compared first. As soon as one comparison fails, && short-circuits and
            // the remaining fields are not compared.
            return mediaList == other.mediaList && version == other.version && origin == other.origin &&
                    sessionName == other.sessionName && information == other.information && uri == other.uri &&
                    email == other.email && phone == other.phone && timeZones == other.timeZones &&
                    repeat == other.repeat && time == other.time && connection == other.connection &&
                    bandwidths == other.bandwidths && media == other.media && rtpMaps == other.rtpMaps &&
                    sessionAttributes == other.sessionAttributes && rtpmapLine == other.rtpmapLine &&
                    extmaps == other.extmaps && fmtps == other.fmtps && rtcpFeedbacks == other.rtcpFeedbacks &&
                    ssrcs == other.ssrcs && rtpPayloads == other.rtpPayloads && candidates == other.candidates &&
                    remoteCandidates == other.remoteCandidates && rtcp == other.rtcp && iceLite == other.iceLite &&
                    bandwidthLimit == other.bandwidthLimit && sessionVersionAttr == other.sessionVersionAttr &&
                    fingerprint == other.fingerprint && mid == other.mid && label == other.label &&
                    msid == other.msid && rtcpMux == other.rtcpMux && candidateSet == other.candidateSet &&
                    sourceAttributes == other.sourceAttributes && iceUfrag == other.iceUfrag &&
                    icePwd == other.icePwd && iceOptions == other.iceOptions && fmtpList == other.fmtpList &&
                    extmapList == other.extmapList && sctpPort == other.sctpPort &&
                    mediaAttributes == other.mediaAttributes && setup == other.setup &&
                    mediaId == other.mediaId && ridAttr == other.ridAttr && groupId == other.groupId &&
                    simulcast == other.simulcast && ssrcGroups == other.ssrcGroups &&
                    sctpMap == other.sctpMap && dtlsRole == other.dtlsRole && rtcpFeedback == other.rtcpFeedback &&
                    maxPtime == other.maxPtime && ptime == other.ptime && rtcpEnabled == other.rtcpEnabled &&
                    extmapAllowMixed == other.extmapAllowMixed && ssrcGroup == other.ssrcGroup &&
                    rids == other.rids && connectionInfo == other.connectionInfo &&
                    sctpPortString == other.sctpPortString && bundleGroup == other.bundleGroup &&
                    rtpDirection == other.rtpDirection && candidateType == other.candidateType &&
                    ssrcId == other.ssrcId && mediaSection == other.mediaSection &&
                    mediaSections == other.mediaSections
        }
        // Any other object, null included, is unequal.
        return false
    }

    /**
     * Combines the hashes of the same fields that equals compares, so equal sessions hash equally.
     * Each step multiplies the running value by 31 and adds the next field's hash, with null
     * counting as 0 and Int overflow wrapping. Since the fields are mutable, changing one after
     * the session is stored in a hash-based collection changes its hash, and the collection can no
     * longer find it.
     */
    override fun hashCode(): Int {
        // Worked step: with version hashing to h and origin null, the next line gives 31 * h + 0.
        var result = version?.hashCode() ?: 0
        result = 31 * result + (origin?.hashCode() ?: 0)
        result = 31 * result + (sessionName?.hashCode() ?: 0)
        result = 31 * result + (information?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (timeZones?.hashCode() ?: 0)
        result = 31 * result + (repeat?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (connection?.hashCode() ?: 0)
        // A list's hash depends on both its elements and their order; under the List contract an
        // empty list hashes to 1, not 0.
        result = 31 * result + bandwidths.hashCode()
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + rtpMaps.hashCode()
        result = 31 * result + sessionAttributes.hashCode()
        result = 31 * result + (rtpmapLine?.hashCode() ?: 0)
        result = 31 * result + (extmaps?.hashCode() ?: 0)
        result = 31 * result + fmtps.hashCode()
        result = 31 * result + rtcpFeedbacks.hashCode()
        result = 31 * result + ssrcs.hashCode()
        result = 31 * result + (rtpPayloads?.hashCode() ?: 0)
        result = 31 * result + candidates.hashCode()
        result = 31 * result + (remoteCandidates?.hashCode() ?: 0)
        result = 31 * result + (rtcp?.hashCode() ?: 0)
        result = 31 * result + (iceLite?.hashCode() ?: 0)
        result = 31 * result + (bandwidthLimit?.hashCode() ?: 0)
        result = 31 * result + (sessionVersionAttr?.hashCode() ?: 0)
        result = 31 * result + (fingerprint?.hashCode() ?: 0)
        result = 31 * result + (mid?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (msid?.hashCode() ?: 0)
        result = 31 * result + (rtcpMux?.hashCode() ?: 0)
        result = 31 * result + (candidateSet?.hashCode() ?: 0)
        result = 31 * result + sourceAttributes.hashCode()
        result = 31 * result + (iceUfrag?.hashCode() ?: 0)
        result = 31 * result + (icePwd?.hashCode() ?: 0)
        result = 31 * result + (iceOptions?.hashCode() ?: 0)
        result = 31 * result + fmtpList.hashCode()
        result = 31 * result + extmapList.hashCode()
        result = 31 * result + (sctpPort?.hashCode() ?: 0)
        result = 31 * result + mediaAttributes.hashCode()
        result = 31 * result + (setup?.hashCode() ?: 0)
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (ridAttr?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + simulcast.hashCode()
        result = 31 * result + ssrcGroups.hashCode()
        result = 31 * result + (sctpMap?.hashCode() ?: 0)
        result = 31 * result + (dtlsRole?.hashCode() ?: 0)
        result = 31 * result + (rtcpFeedback?.hashCode() ?: 0)
        result = 31 * result + (maxPtime?.hashCode() ?: 0)
        result = 31 * result + (ptime?.hashCode() ?: 0)
        result = 31 * result + (rtcpEnabled?.hashCode() ?: 0)
        result = 31 * result + (extmapAllowMixed?.hashCode() ?: 0)
        result = 31 * result + (ssrcGroup?.hashCode() ?: 0)
        result = 31 * result + rids.hashCode()
        result = 31 * result + (connectionInfo?.hashCode() ?: 0)
        result = 31 * result + (sctpPortString?.hashCode() ?: 0)
        result = 31 * result + (bundleGroup?.hashCode() ?: 0)
        result = 31 * result + (rtpDirection?.hashCode() ?: 0)
        result = 31 * result + (candidateType?.hashCode() ?: 0)
        result = 31 * result + (ssrcId?.hashCode() ?: 0)
        result = 31 * result + (mediaSection?.hashCode() ?: 0)
        result = 31 * result + mediaSections.hashCode()
        // mediaList is folded in last although equals compares it first. The order of combination
        // affects only the hash value, not its agreement with equals.
        result = 31 * result + mediaList.hashCode()
        return result
    }

}
