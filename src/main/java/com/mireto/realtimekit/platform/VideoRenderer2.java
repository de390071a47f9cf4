package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.RtkMeetingParticipant;

import pe.l_2;
import pe.m_2;

public interface VideoRenderer2 {

    /**
     * pause and resume take no participant, so they act on the renderer as a whole.
     */
    void pause();

    void resume();

    void attachVideo(@l_2 RtkMeetingParticipant participant);

    @m_2 VideoView createVideoView(@l_2 RtkMeetingParticipant participant);

    @l_2
    VideoView getLocalVideoView();

    void clearVideo();

    @l_2 VideoView getOrCreateVideoView(@l_2 RtkMeetingParticipant participant);

    void detachVideo(@l_2 RtkMeetingParticipant participant);
}
