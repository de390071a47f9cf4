/*
 * Decodes network JSON models with kotlinx.serialization. It checks that missing optional fields
 * come back null and that alternative JSON key and enum names reach their Kotlin properties and
 * constants.
 */
package network

import kotlinx.serialization.json.Json
import network.models.FeaturesData
import network.models.IceServersWrapper
import network.models.WaitingRoomType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NetworkModelsTest {
    /**
     * JSON keys the models do not declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun iceServersDecodeWithOptionalCredentials() {
        val wrapper = json.decodeFromString<IceServersWrapper>(
            """{"iceServers":[{"url":"stun:127.0.0.1:3478"},{"url":"turn:127.0.0.1:3478","username":"u","credential":"c"}]}"""
        )
        assertEquals(2, wrapper.iceServers.size)
        assertNull(wrapper.iceServers[0].username)
        assertEquals("c", wrapper.iceServers[1].credential)
    }

    @Test
    fun alternativeJsonNamesAreAccepted() {
        // The key lr2 fills newCallstatsOrganization, and each entry's if key fills wrapper.
        val features = json.decodeFromString<FeaturesData>(
            """{"logrocket":null,"lr2":[{"if":{"organization":["org1"]},"config":"x"}]}"""
        )
        assertEquals(listOf("org1"), features.newCallstatsOrganization!!.single().wrapper!!.organization)
        // The wire name SKIP_ON_PRIVILEGED_USER_ENTRY decodes to the ON_PRIVILEGED_USER_ENTRY
        // constant.
        assertEquals(
            WaitingRoomType.ON_PRIVILEGED_USER_ENTRY,
            json.decodeFromString<WaitingRoomType>("\"SKIP_ON_PRIVILEGED_USER_ENTRY\""),
        )
    }
}
