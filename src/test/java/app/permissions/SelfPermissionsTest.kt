/*
 * Decodes a participant-details JSON response with kotlinx.serialization, maps it through
 * ParticipantInfo.from, and checks the preset, the permission groups and the helper checks that
 * result. The response builder fills in audio and video can_produce and recorder_type from its
 * arguments. Tests vary only those fields, or patch the text with replace, while the rest of the
 * body stays fixed.
 */
package app.permissions

import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.stage.StageStatus
import kotlinx.serialization.json.Json
import network.models.BorderRadiusType
import network.models.UserDataWrapper
import network.models.WaitingRoomType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** J-R2-21: the participant-details response of the meeting API, mapped as the API client maps it. */
class SelfPermissionsTest {

    /**
     * Unknown keys are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private fun response(audio: String = "ALLOWED", video: String = "NOT_ALLOWED", recorderType: String = "NONE") = """
        {"success": true, "data": {
          "participant": {"id": "p1", "name": "Asha", "custom_participant_id": "c-9", "organization_id": "org"},
          "preset": {"id": "pr", "created_at": "2024-01-01", "updated_at": "2024-01-02", "name": "host",
            "permissions": {
              "accept_waiting_requests": true, "disable_participant_audio": true, "disable_participant_screensharing": false,
              "disable_participant_video": false, "kick_participant": true, "pin_participant": false, "can_record": true,
              "waiting_room_type": "ON_PRIVILEGED_USER_ENTRY",
              "plugins": {"can_close": false, "can_start": true, "config": {"wb": {}}},
              "polls": {"can_create": true, "can_vote": false, "can_view": true},
              "media": {"video": {"can_produce": "$video"}, "audio": {"can_produce": "$audio"}, "screenshare": {"can_produce": "CAN_REQUEST"}},
              "chat": {"public": {"can_send": true, "text": true, "files": false},
                       "private": {"can_send": false, "can_receive": true, "text": true, "files": true}},
              "hidden_participant": false, "show_participant_list": true, "can_edit_display_name": true,
              "can_accept_production_requests": false, "can_livestream": false, "recorder_type": "$recorderType",
              "can_spotlight": null, "stage_access": "CAN_REQUEST"},
            "ui": {"design_tokens": {"border_radius": "rounded", "border_width": "thin", "spacing_base": 4, "theme": "dark",
              "colors": {"brand": {"500": "#2160FD"}, "background": {"1000": "#000"}, "danger": "#f00", "text": "#fff",
                "text_on_brand": "#fff", "success": "#0f0", "video_bg": "#111", "warning": "#ff0"}}},
            "config": {"view_type": "GROUP_CALL", "media": {"video": {"quality": "hd", "frame_rate": 30},
              "screenshare": {"quality": "hd", "frame_rate": 5}}, "max_video_streams": {"mobile": 6, "desktop": 9},
              "max_screenshare_count": 1}}}}
    """.trimIndent()

    /**
     * Decoding and mapping happen in one step. SerializationException extends
     * IllegalArgumentException, so the assertThrows checks pass whether the decoder or the mapping
     * rejects the input.
     */
    private fun info(body: String) = ParticipantInfo.from(json.decodeFromString(UserDataWrapper.serializer(), body))

    @Test
    fun participantDetailsGiveThePresetsPermissions() {
        val info = info(response())
        assertEquals("c-9", info.customParticipantId)
        val preset = info.presetInfo
        assertEquals("host", preset.name)
        assertEquals(WaitingRoomType.ON_PRIVILEGED_USER_ENTRY, preset.waitingRoomType)
        // The mobile limit of 6 is used, not the desktop limit of 9.
        assertEquals(6, preset.gridInfo.maxVideoStreams)
        val self = preset.permissions
        // Each field traces to a preset flag. kick_participant true and disable_participant_audio
        // true give canMuteAudio. disable_participant_video is false and pin_participant is false.
        // can_record true gives canTriggerRecording, accept_waiting_requests is true, and
        // can_accept_production_requests is false.
        assertEquals(
            HostPermissions(canKickParticipant = true, canMuteAudio = true, canMuteVideo = false, canPinParticipant = false,
                canTriggerRecording = true, canAcceptRequests = true, canAcceptStageRequests = false),
            self.host
        )
        assertTrue(self.isHostEnabled())
        assertTrue(self.isHostControlEnabled())
        assertEquals(ChatPermissions(canSend = true, canSendText = true, canSendFiles = false), self.chat)
        assertEquals(PrivateChatPermissions(canSend = false, canSendText = true, canSendFiles = true, canReceiveMessages = true), self.privateChat)
        assertTrue(self.isPluginEnabled())
        assertFalse(self.canManagePlugins())
        assertEquals(PermissionStatus.CAN_REQUEST, self.media.screenshare)
        assertEquals(PermissionStatus.CAN_REQUEST, self.miscellaneous.stageAccess)
        // can_spotlight is null in the response and comes out false.
        assertFalse(self.miscellaneous.canSpotLight)
        // The lower-case "rounded" token maps to ROUNDED, whereas permission statuses must match
        // exactly.
        assertEquals(BorderRadiusType.ROUNDED, preset.ui.borderRadius)
        // The export carries the raw config as JSON text.
        assertTrue((self.toMap()["config"] as String).contains("\"view_type\":\"GROUP_CALL\""))
    }

    @Test
    fun audioAndVideoAreCheckedApartAndTheStageOpensBoth() {
        val self = info(response(audio = "ALLOWED", video = "NOT_ALLOWED")).presetInfo.permissions
        assertTrue(self.media.canProduceAudio)
        assertFalse(self.media.canProduceVideo)
        // With audio ALLOWED and video NOT_ALLOWED, audio is usable off stage but canUseMedia is
        // false there. It becomes true once the participant is accepted to the stage and stays
        // false while they have only requested it.
        assertTrue(self.canUseAudio(StageStatus.OFF_STAGE))
        assertFalse(self.canUseMedia(StageStatus.OFF_STAGE))
        assertTrue(self.canUseMedia(StageStatus.ACCEPTED_TO_JOIN_STAGE))
        assertFalse(self.canUseMedia(StageStatus.REQUESTED_TO_JOIN_STAGE))
    }

    @Test
    fun aParticipantWhoMayNotSendTextStillViewsTheChat() {
        // The pattern matches only the public chat block, the one whose files value is false, and
        // swaps it to text off and files on.
        val self = info(response().replace("\"text\": true, \"files\": false", "\"text\": false, \"files\": true")).presetInfo.permissions
        // Sending is refused with text off even though files are allowed, and viewing stays
        // allowed.
        assertFalse(self.canSendChat())
        assertTrue(self.canViewChat())
    }

    @Test
    fun badResponsesFail() {
        assertThrows(IllegalArgumentException::class.java) {
            // A body with success false and no data is rejected.
            ParticipantInfo.from(json.decodeFromString(UserDataWrapper.serializer(), """{"success": false}"""))
        }
        // Status and recorder names must match the enum constants exactly.
        assertThrows(IllegalArgumentException::class.java) { info(response(audio = "allowed")) }
        assertThrows(IllegalArgumentException::class.java) { info(response(recorderType = "BOT")) }
    }
}
