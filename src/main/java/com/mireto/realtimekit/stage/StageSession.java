package com.mireto.realtimekit.stage;

import com.mireto.realtimekit.participants.RtkRemoteParticipant;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Represents a session interface for managing participants and actions on the stage.
 * <p>
 * All methods that modify session state are suspendable functions and return {@link Unit}
 * upon completion.
 * </p>
 *
 * <p>
 * Use {@link #getParticipants()} to retrieve the current list of participants in the session.
 * </p>
 */
public interface StageSession {

    /**
     * Suspending methods follow the Kotlin coroutine convention: the returned Object is either the
     * result or a suspension marker, with completion delivered through the continuation.
     */
    @Nullable
    Object rejoin(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object leave(@NonNull Continuation<? super Unit> continuation);

    /**
     * Participants are identified by peer ID strings.
     */
    @Nullable
    Object addParticipants(@NonNull List<String> peerIds, @NonNull Continuation<? super Unit> continuation);

    /**
     * disconnect is the only state-changing call here that does not suspend.
     */
    void disconnect();

    @Nullable
    Object removeParticipants(@NonNull List<String> peerIds, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object end(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object join(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    List<RtkRemoteParticipant> getParticipants();

    @Nullable
    Object kickParticipants(@NonNull List<String> peerIds, @NonNull Continuation<? super Unit> continuation);

}
