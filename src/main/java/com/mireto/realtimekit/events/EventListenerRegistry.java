/*
 * Declares a registry for three listener kinds (event, livestream and meeting), each with add and
 * remove methods, alongside publishEvent for RtkEvent objects and dispose.
 */
package com.mireto.realtimekit.events;

import com.mireto.realtimekit.RtkMeetingEventListener;
import com.mireto.realtimekit.livestream.LivestreamListener;

import annotations.NonNull;

public interface EventListenerRegistry {

    void addEventListener(@NonNull RealtimeKitEventListener listener);

    void removeEventListener(@NonNull RealtimeKitEventListener listener);
    void dispose();

    void addLivestreamListener(@NonNull LivestreamListener listener);

    void removeLivestreamListener(@NonNull LivestreamListener listener);

    void addListener(@NonNull RtkMeetingEventListener listener);

    /**
     * Takes only RtkEvent; no publish method is declared for the livestream listener kind.
     */
    void publishEvent(@NonNull RtkEvent event);

    void removeListener(@NonNull RtkMeetingEventListener listener);
}
