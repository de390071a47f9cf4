/*
 * Decodes a join-room message through the polymorphic ModelBase serializer and checks how each
 * peer's JSON keys land on differently named properties. It also checks the defaults used for keys
 * a peer omits. A second test writes one peer with the plain Json instance and reads it back,
 * checking that the custom id keeps its wire key in both directions.
 */
package payload

import codec.model.WebSocketJoinRoomModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import payload.inbound.RecorderType
import payload.inbound.WebSocketMeetingPeerUser
import payload.inbound.WebSocketStageStatus

/** J-R2-19: the room socket's join-room payload with its peers, read and written by the wire names. */
class RoomPayloadsTest {

    private val json = Json {
        ignoreUnknownKeys = true
        // WebSocketJoinRoomModel is the only registered ModelBase subclass, so decoding picks it
        // from the JSON type value, which is the class discriminator. Any other type value fails.
        serializersModule = SerializersModule {
            polymorphic(ModelBase::class) { subclass(WebSocketJoinRoomModel::class) }
        }
    }

    /**
     * The second peer sends only id, userId and name, so all its other fields must come from
     * defaults.
     */
    private val joinRoom = """
        {"type": "com.mireto.realtimekit.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel",
         "pinnedPeerId": "p2",
         "peers": [
           {"id": "p1", "userId": "u1", "displayName": "Asha", "clientSpecificId": "c-1", "audioMuted": true,
            "metadata": {"preset_name": "host"}, "stageStatus": "ON_STAGE", "recorderType": "RECORDER",
            "flags": {"recorder": true}},
           {"id": "p2", "userId": "u2", "name": "Ravi"}
         ]}
    """

    @Test
    fun joinRoomPeersAreReadByTheirWireNamesThroughTheOneBase() {
        val model = json.decodeFromString(ModelBase.serializer(), joinRoom) as WebSocketJoinRoomModel
        assertEquals("p2", model.pinnedPeerId)
        val (asha, ravi) = model.peers
        // The first peer's displayName and the second peer's name both end up in name.
        assertEquals("Asha", asha.name)
        assertEquals("c-1", asha.customParticipantId)
        assertEquals("host", asha.participantMetadata.presetName)
        assertEquals(WebSocketStageStatus.ON_STAGE, asha.stageStatus)
        assertEquals(RecorderType.RECORDER, asha.recorderType)
        assertTrue(asha.flags.recorder && asha.audioMuted)
        assertEquals("Ravi", ravi.name)
        // The second peer has no stageStatus, so it defaults to OFF_STAGE.
        assertEquals(WebSocketStageStatus.OFF_STAGE, ravi.stageStatus)
        assertEquals(null, ravi.customParticipantId)
    }

    @Test
    fun aCustomIdSetOnAPeerIsWrittenUnderItsWireName() {
        val peer = WebSocketMeetingPeerUser(id = "p3", userId = "u3").copy(customParticipantId = "c-3")
        // The peer is encoded and then parsed back as a JsonObject so the written key can be
        // looked up.
        val written = Json.parseToJsonElement(Json.encodeToString(WebSocketMeetingPeerUser.serializer(), peer)).jsonObject
        assertEquals("c-3", written["clientSpecificId"]!!.jsonPrimitive.content)
        assertEquals("c-3", Json.decodeFromString(WebSocketMeetingPeerUser.serializer(), written.toString()).customParticipantId)
    }
}
