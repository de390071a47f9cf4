package com.mireto.realtimekit.events;

import com.mireto.realtimekit.RtkMeetingEventListener;
import com.mireto.realtimekit.livestream.LivestreamListener;

import pe.l_2;

/**
 * Each listener type has its own add and remove pair. Removal must go through the same pair that
 * added the listener.
 */
public interface EventListenerRegistry {

    void addEventListener(@l_2 RealtimeKitEventListener listener);

    void removeEventListener(@l_2 RealtimeKitEventListener listener);
    void dispose();

    void addLivestreamListener(@l_2 LivestreamListener listener);

    void removeLivestreamListener(@l_2 LivestreamListener listener);

    void addListener(@l_2 RtkMeetingEventListener listener);

    void bindMeeting(@l_2 RtkEvent meeting);

    void removeListener(@l_2 RtkMeetingEventListener listener);
}
