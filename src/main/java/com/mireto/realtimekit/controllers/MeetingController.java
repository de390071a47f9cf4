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

import annotations.NonNull;
import annotations.Nullable;

public  interface MeetingController {
  @Nullable
  Object stop(@NonNull final Continuation<? super Unit> $completion);

  @NonNull RtkChat getChatModule();

  @NonNull RtkPolls getPolls2();

  @NonNull RtkLivestream getLivestream2();

  @NonNull MetaAccessor getMeta2();

  @NonNull RtkSelfParticipant getSelf2();

  @NonNull RtkRecording getRecording();

  @NonNull PluginsHolder getChat2();

  @Nullable Object init(@NonNull final RealtimeKitClient meeting, @NonNull final MeetingOptions meetingOptions, @Nullable final BlockFunction0<Unit> onSuccess, @Nullable final Function1<? super RealtimeKitError, Unit> onError, @NonNull final Continuation<? super Unit> $completion);

  @Nullable Object leave(@NonNull final Continuation<? super Unit> $completion);

  @Nullable Object join(@NonNull final BlockFunction0<Unit> onSuccess, @NonNull final Function1<? super RealtimeKitError, Unit> onError, @NonNull final Continuation<? super Unit> $completion);

  @Nullable Object release(@Nullable final BlockFunction0<Unit> onSuccess, @Nullable final Function1<? super RealtimeKitError, Unit> onError, @NonNull final Continuation<? super Unit> $completion);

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
