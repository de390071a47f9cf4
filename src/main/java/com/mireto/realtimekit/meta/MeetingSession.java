package com.mireto.realtimekit.meta;

import com.mireto.realtimekit.spotlight.SpotlightSource;

import app.permissions.ParticipantInfo;
import app.permissions.RtkDesignToken;

import meeting.MeetingType;
import meeting.RealtimeState;

import pe.l_2;

/**
 * Per-meeting identity and state; auth token, display name, title, role, spotlight and event
 * listener are the parts settable through it.
 */
public interface MeetingSession {

    @l_2 RtkDesignToken getRole();
    /**
     * Returns a MediaConnectionState, the same type MeetingStateHolder.getState exposes.
     */
    @l_2 MediaConnectionState getParticipantState();
    @l_2 SocketConnectionState getMediaSettings();
    void clear();
    @l_2 MeetingConfig getMeetingConfig();
    @l_2 String getPresetName();
    @l_2 String getUserId();
    @l_2 String getOrgId();
    void setAuthToken(@l_2 String value);
    @l_2 String getAuthToken();
    boolean isJoined();
    @l_2
    RealtimeState getRealtimeState();

    @l_2 String getMeetingId();
    void setDisplayName(@l_2 String displayName);
    @l_2 String getDisplayName();
    void setMeetingTitle(@l_2 String meetingTitle);
    @l_2 String getMeetingTitle();
    @l_2 MeetingType getMeetingType();
    boolean isWebinar();
    @l_2 String getSessionId();
    @l_2 String getRoomName();
    @l_2 String getMeetingLink();
    void setRole(@l_2 RtkDesignToken rtkDesignToken);

    void setSpotlight(@l_2 String participantId, @l_2 SpotlightSource source);

    void setEventListener(@l_2 ParticipantInfo participantInfo);
}
