package com.mireto.realtimekit.polls;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.Nullable;

/**
 * init and release bracket use; getPolls is a plain call, while the suspending calls return only
 * Unit.
 */
public interface PollService {
    @Nullable
    Object createPoll(@annotations.NonNull String question, @annotations.NonNull List<String> options, boolean anonymous, boolean hideVotes, @annotations.NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchPolls(@annotations.NonNull Continuation<? super Unit> continuation);

    @annotations.NonNull
    List<Poll> getPolls();

    void init();

    void release();

    @Nullable
    Object votePoll(@annotations.NonNull Poll poll, @annotations.NonNull PollOption pollOption, @annotations.NonNull Continuation<? super Unit> continuation);
}
