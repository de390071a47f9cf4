package com.mireto.realtimekit.meta;

import com.mireto.realtimekit.spotlight.SpotlightSource;

import app.permissions.ParticipantInfo;
import app.permissions.RtkDesignToken;

import meeting.MeetingType;
import meeting.RealtimeState;

import annotations.NonNull;

/**
 * Per-meeting identity and state; auth token, display name, title, role, spotlight and event
 * listener are the parts settable through it.
 */
public interface MeetingSession {

    @NonNull RtkDesignToken getRole();
    /**
     * Returns a MediaConnectionState, the same type MeetingStateHolder.getState exposes.
     */
    @NonNull MediaConnectionState getParticipantState();
    @NonNull SocketConnectionState getMediaSettings();
    void clear();
    @NonNull MeetingConfig getMeetingConfig();
    @NonNull String getPresetName();
    @NonNull String getUserId();
    @NonNull String getOrgId();
    void setAuthToken(@NonNull String value);
    @NonNull String getAuthToken();
    boolean isJoined();
    @NonNull
    RealtimeState getRealtimeState();

    @NonNull String getMeetingId();
    void setDisplayName(@NonNull String displayName);
    @NonNull String getDisplayName();
    void setMeetingTitle(@NonNull String meetingTitle);
    @NonNull String getMeetingTitle();
    @NonNull MeetingType getMeetingType();
    boolean isWebinar();
    @NonNull String getSessionId();
    @NonNull String getRoomName();
    @NonNull String getMeetingLink();
    void setRole(@NonNull RtkDesignToken rtkDesignToken);

    void setSpotlight(@NonNull String participantId, @NonNull SpotlightSource source);

    void setEventListener(@NonNull ParticipantInfo participantInfo);
}
