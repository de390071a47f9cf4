package com.mireto.realtimekit.polls;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.m_2;

/**
 * init and release bracket use; getPolls is a plain call, while the suspending calls return only
 * Unit.
 */
public interface PollService {
    @m_2
    Object createPoll(@pe.l_2 String question, @pe.l_2 List<String> options, boolean anonymous, boolean hideVotes, @pe.l_2 Continuation<? super Unit> continuation);

    @m_2
    Object fetchPolls(@pe.l_2 Continuation<? super Unit> continuation);

    @pe.l_2
    List<Poll> getPolls();

    void init();

    void release();

    @m_2
    Object votePoll(@pe.l_2 Poll poll, @pe.l_2 PollOption pollOption, @pe.l_2 Continuation<? super Unit> continuation);
}
