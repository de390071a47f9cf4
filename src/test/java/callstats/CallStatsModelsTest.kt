/*
 * Checks the kotlinx.serialization forms of the call-stats models. GeoLocation is written as a
 * single JSON string "lat,lng" rather than an object and is read back from that form.
 * ConsumerStatistics with a nested InboundVideoRtp list must survive an encode and decode
 * unchanged.
 */
package callstats

import callstats.models.GeoLocation
import callstats.models.InboundVideoRtp
import callstats.models.ConsumerStatistics
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class CallStatsModelsTest {
    @Test
    fun geoLocationIsWrittenAndReadAsLatCommaLng() {
        // 12.5 and 77.6 print exactly as written, giving the string "12.5,77.6".
        assertEquals("\"12.5,77.6\"", Json.encodeToString(GeoLocation.serializer(), GeoLocation(12.5, 77.6)))
        assertEquals(GeoLocation(12.5, 77.6), Json.decodeFromString(GeoLocation.serializer(), "\"12.5,77.6\""))
        // Text that does not split into two numbers gives an empty location, not an error.
        assertEquals(GeoLocation(null, null), Json.decodeFromString(GeoLocation.serializer(), "\"somewhere\""))
    }

    @Test
    fun consumerStatisticsRoundTripThroughJson() {
        // droppedFrames and frameRateMean are null, so the round trip also covers null values
        // inside the nested list.
        val video = InboundVideoRtp(
            framesDecoded = 300.0, keyFramesDecoded = 2.0, framesReceived = 301.0, decoderImplementation = "libvpx",
            frameHeight = 360.0, frameWidth = 640.0, droppedFrames = null, frameRateMean = null, framesDropped = 1.0,
            framesPerSecond = 30.0, firCount = 0.0, bytesReceived = 1.0e6, packetsReceived = 900.0, packetsLost = 3.0,
            jitter = 0.01, nackCount = 4.0,
        )
        val stats = ConsumerStatistics(consumerId = "c1", peerId = "p1", producerId = "pr1", videoStats = listOf(video))
        assertEquals(stats, Json.decodeFromString(ConsumerStatistics.serializer(), Json.encodeToString(ConsumerStatistics.serializer(), stats)))
    }
}
