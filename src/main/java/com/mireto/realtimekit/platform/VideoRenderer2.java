/*
 * Handles per-participant video views: creating, attaching and detaching them, a local view,
 * clearing video, and pausing or resuming rendering.
 */
package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.RtkMeetingParticipant;

import annotations.NonNull;
import annotations.Nullable;

public interface VideoRenderer2 {

    void pause();

    void resume();

    void attachVideo(@NonNull RtkMeetingParticipant participant);

    /**
     * May return null, whereas getOrCreateVideoView is declared to always return a view.
     */
    @Nullable VideoView createVideoView(@NonNull RtkMeetingParticipant participant);

    @NonNull
    VideoView localVideoView();

    void clearVideo();

    @NonNull VideoView getOrCreateVideoView(@NonNull RtkMeetingParticipant participant);

    void detachVideo(@NonNull RtkMeetingParticipant participant);
}
