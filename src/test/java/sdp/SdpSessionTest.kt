/*
 * Parses SDP text into SdpSession, whose mediaList holds one section per m= line. It checks which
 * list each attribute line is stored in, including lists whose property names differ from the
 * attribute. The session is then written back with getSdpString and parsed again. Other tests edit
 * extmap ids and feedback before writing, check session-level versus section-level placement, and
 * check that bad input is rejected.
 */
package sdp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SdpSessionTest {
    // A browser offer: BUNDLE, audio with extmap and opus, video with VP8 + rtx, three simulcast
    // rids, an FID ssrc-group and ssrc lines, and a data channel section.
    private val offer = listOf(
        "v=0",
        "o=- 4611731400430051336 2 IN IP4 127.0.0.1",
        "s=-",
        "t=0 0",
        "a=group:BUNDLE 0 1 2",
        "a=extmap-allow-mixed",
        "a=msid-semantic: WMS stream0",
        "m=audio 9 UDP/TLS/RTP/SAVPF 111 63",
        "c=IN IP4 0.0.0.0",
        "a=rtcp:9 IN IP4 0.0.0.0",
        "a=ice-ufrag:EsAw",
        "a=ice-pwd:bP+XJMM09aR8AiX1jdukzR6Y",
        "a=ice-options:trickle",
        "a=fingerprint:sha-256 0F:74:31:25:CB:A2:13:EC:28:6F:6D:2C:61:FF:5D:C2:BC:B9:DB:3D:98:14:8D:1A:BB:EA:33:0C:A4:60:A8:8E",
        "a=setup:actpass",
        "a=mid:0",
        "a=extmap:1 urn:ietf:params:rtp-hdrext:ssrc-audio-level",
        "a=extmap:2 http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time",
        "a=sendrecv",
        "a=msid:stream0 audio0",
        "a=rtcp-mux",
        "a=rtpmap:111 opus/48000/2",
        "a=rtcp-fb:111 transport-cc",
        "a=fmtp:111 minptime=10;useinbandfec=1",
        "a=rtpmap:63 red/48000/2",
        "a=fmtp:63 111/111",
        "a=ssrc:1001 cname:abc",
        "a=ssrc:1001 msid:stream0 audio0",
        "m=video 9 UDP/TLS/RTP/SAVPF 96 97",
        "c=IN IP4 0.0.0.0",
        "b=AS:2500",
        "a=rtcp:9 IN IP4 0.0.0.0",
        "a=ice-ufrag:EsAw",
        "a=ice-pwd:bP+XJMM09aR8AiX1jdukzR6Y",
        "a=mid:1",
        "a=extmap:4 urn:ietf:params:rtp-hdrext:sdes:mid",
        "a=extmap:10 urn:ietf:params:rtp-hdrext:sdes:rtp-stream-id",
        "a=sendonly",
        "a=msid:stream0 video0",
        "a=rtcp-mux",
        "a=rtcp-rsize",
        "a=rtpmap:96 VP8/90000",
        "a=rtcp-fb:96 goog-remb",
        "a=rtcp-fb:96 nack",
        "a=rtcp-fb:96 nack pli",
        "a=rtcp-fb:96 ccm fir",
        "a=rtpmap:97 rtx/90000",
        "a=fmtp:97 apt=96",
        "a=rid:h send",
        "a=rid:m send max-width=640;max-height=360",
        "a=rid:l send",
        "a=simulcast:send h;m;l",
        "a=ssrc-group:FID 2001 2002",
        "a=ssrc:2001 cname:abc",
        "a=ssrc:2002 cname:abc",
        "a=candidate:842163049 1 udp 1677729535 192.0.2.7 59148 typ srflx raddr 10.0.0.1 rport 59148 generation 0 ufrag EsAw network-id 1 network-cost 10",
        "a=end-of-candidates",
        "m=application 9 UDP/DTLS/SCTP webrtc-datachannel",
        "c=IN IP4 0.0.0.0",
        "a=mid:2",
        "a=sctp-port:5000",
        "a=max-message-size:262144",
    ).joinToString("\r\n", postfix = "\r\n")

    @Test
    fun parsesAndWritesBackEveryLineOfARealOffer() {
        val session = SdpSession(offer)

        // There is one entry per m= line, in order: audio, video, then the data channel section.
        assertEquals(3, session.mediaList.size)
        val video = session.mediaList[1]
        assertEquals("video", video.media!!.type)
        assertEquals(SdpMid("1"), video.mid)
        assertEquals(listOf(SdpRtp(96, "VP8", 90000, null), SdpRtp(97, "rtx", 90000, null)), video.rtpMaps)
        // On a section, sessionAttributes holds the fmtp lines; video has only apt=96, for payload
        // 97.
        assertEquals(SdpFmtp(97, "apt=96"), video.sessionAttributes.single())
        // Feedback keeps line order, and the third video rtcp-fb line is split into payload, type
        // and the pli subtype.
        assertEquals(SdpRtcpfb("96", "nack", "pli"), video.rtcpFeedbacks[2])
        // simulcast holds the rid lines; here it is the m rid with its parameter string.
        assertEquals(SdpRids("m", "send", "max-width=640;max-height=360"), video.simulcast[1])
        // sctpMap holds the a=simulcast line, with its last two values null.
        assertEquals(SdpSimulcast("send", "h;m;l", null, null), video.sctpMap)
        assertEquals(SsrcGroup("FID", "2001 2002"), video.ssrcGroups.single())
        // ssrcs holds the extmap lines; index 1 is id 10 with the rtp-stream-id uri.
        assertEquals(SdpExt(10, null, null, "urn:ietf:params:rtp-hdrext:sdes:rtp-stream-id", null), video.ssrcs[1])
        // sourceAttributes holds the candidate line, with rport read as a Long.
        assertEquals(59148L, video.sourceAttributes.single().rport)
        // Only the pairs after ufrag are kept together as the extensions string.
        assertEquals("network-id 1 network-cost 10", video.sourceAttributes.single().extensions)
        // The BUNDLE group comes before any m= line, so it is stored in the session's
        // mediaAttributes.
        assertEquals(SdpGroups("BUNDLE", "0 1 2"), session.mediaAttributes.single())
        // The o= line is split into its six values, and the IP4 address type is read as the number
        // 4.
        assertEquals(SdpOrigin("-", 4611731400430051336, 2, "IN", 4, "127.0.0.1"), session.origin)

        // Output regroups lines by kind, so compare line sets; then a second parse gives an equal session.
        val written = session.getSdpString()
        // Both texts end in \r\n, so each split ends with one empty string and the sorted lists
        // can still match element for element.
        assertEquals(offer.split("\r\n").sorted(), written.split("\r\n").sorted())
        // The reparsed session must equal the first by value, so the write loses or changes
        // nothing.
        assertEquals(session, SdpSession(written))
    }

    @Test
    fun rewrittenHeaderExtensionIdsAndFeedbackAreWritten() {
        val session = SdpSession(offer)
        val audio = session.mediaList[0]
        // ssrcs is reassigned as a new list in which the abs-send-time extmap moves from id 2 to 3
        // and all other entries are kept.
        audio.ssrcs = audio.ssrcs.map { if (it.uri.endsWith("abs-send-time")) it.copy(value = 3) else it }.toMutableList()
        audio.rtcpFeedbacks.add(SdpRtcpfb("111", "nack", null))

        val written = session.getSdpString()
        val lines = written.split("\r\n")
        assert("a=extmap:3 http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time" in lines)
        assert("a=rtcp-fb:111 nack" in lines)
        // Reparsing the output reads id 3 back at the same index.
        assertEquals(3L, SdpSession(written).mediaList[0].ssrcs[1].value)
    }

    @Test
    fun attributesBeforeTheFirstMediaLineStayOnTheSessionAndBadInputThrows() {
        val session = SdpSession("v=0\r\na=ice-pwd:x\r\na=mid:9\r\nm=audio 9 RTP/AVP 0\r\na=ice-pwd:y\r\n")
        // ice-pwd and mid before the first m= line go to the session.
        assertEquals(SdpIcepwd("x"), session.iceLite)
        assertEquals(SdpMid("9"), session.mid)
        // An ice-pwd after the m= line goes to that section, not to the session.
        assertEquals(SdpIcepwd("y"), session.mediaList.single().iceLite)

        assertEquals("Invalid empty SDP", assertThrows(IllegalArgumentException::class.java) { SdpSession("\r\n") }.message)
        // The second line uses a colon instead of the type=value form, so it is rejected.
        assertThrows(IllegalArgumentException::class.java) { SdpSession("v=0\r\nv:0\r\n") }
    }
}
