package com.mireto.realtimekit.controllers;

import callbacks.BlockFunction0;

import com.mireto.realtimekit.RealtimeKitClient;
import com.mireto.realtimekit.chat.RtkChat;
import com.mireto.realtimekit.errors.RealtimeKitError;
import com.mireto.realtimekit.livestream.RtkLivestream;
import com.mireto.realtimekit.meta.MetaAccessor;
import com.mireto.realtimekit.plugins.PluginsHolder;
import com.mireto.realtimekit.polls.RtkPolls;
import com.mireto.realtimekit.recording.RtkRecording;
import com.mireto.realtimekit.self.RtkSelfParticipant;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import meeting.MeetingOptions;

import pe.l_2;
import pe.m_2;

public  interface MeetingController {
  @m_2
  Object stop(@l_2 final Continuation<? super Unit> $completion);

  @l_2 RtkChat getChatModule();

  @l_2 RtkPolls getPolls2();

  @l_2 RtkLivestream getLivestream2();

  @l_2 MetaAccessor getMeta2();

  @l_2 RtkSelfParticipant getSelf2();

  @l_2 RtkRecording getRecording();

  @l_2 PluginsHolder getChat2();

  @m_2 Object init(@l_2 final RealtimeKitClient meeting, @l_2 final MeetingOptions meetingOptions, @m_2 final BlockFunction0<Unit> onSuccess, @m_2 final Function1<? super RealtimeKitError, Unit> onError, @l_2 final Continuation<? super Unit> $completion);

  @m_2 Object leave(@l_2 final Continuation<? super Unit> $completion);

  @m_2 Object join(@l_2 final BlockFunction0<Unit> onSuccess, @l_2 final Function1<? super RealtimeKitError, Unit> onError, @l_2 final Continuation<? super Unit> $completion);

  @m_2 Object release(@m_2 final BlockFunction0<Unit> onSuccess, @m_2 final Function1<? super RealtimeKitError, Unit> onError, @l_2 final Continuation<? super Unit> $completion);

  /**
   * These are bridges for Kotlin default arguments. A set bit in selectorMask marks an argument
   * the caller left out, and that argument becomes null.
   */
  final class Defaults {
    public static Object init(MeetingController instance, RealtimeKitClient meeting, MeetingOptions meetingOptions, BlockFunction0 onSuccess, Function1 onError, Continuation $completion, int selectorMask, Object marker) {
      // A non-null marker means a super call with defaults, which is rejected.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
      }
      // Bit 0x4 covers onSuccess and bit 0x8 covers onError, the third and fourth parameters. For
      // example, selectorMask 0x4 passes null for onSuccess and keeps onError.
      return instance.init(meeting, meetingOptions, (selectorMask & 0x4) != 0 ? null : onSuccess, (selectorMask & 0x8) != 0 ? null : onError, $completion);
    }

    public static Object release(MeetingController instance, BlockFunction0 onSuccess, Function1 onError, Continuation $completion, int selectorMask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: release");
      }
      // Here the callbacks are the first and second parameters, so they use bits 0x1 and 0x2.
      // selectorMask 0x3 nulls both.
      return instance.release((selectorMask & 0x1) != 0 ? null : onSuccess, (selectorMask & 0x2) != 0 ? null : onError, $completion);
    }
  }
}
