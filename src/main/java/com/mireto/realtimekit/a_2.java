/*
 * An interface whose implementations hand out objects from the chat, participants, plugins, polls,
 * recording, stage, livestream, store, meta and self packages, and accept listeners typed by those
 * packages and the waiting room and events packages. Every parameter and return value is marked
 * non-null. Operations whose outcome must be reported take a no-argument success callback and a
 * failure callback that receives an errors.b_2 value.
 */
package com.mireto.realtimekit;

import com.mireto.realtimekit.chat.b0_2;
import com.mireto.realtimekit.chat.c0_2;
import com.mireto.realtimekit.participants.e1_2;
import com.mireto.realtimekit.participants.f1_2;
import com.mireto.realtimekit.plugins.w_2;
import com.mireto.realtimekit.plugins.x_2;
import com.mireto.realtimekit.polls.o_2;
import com.mireto.realtimekit.polls.p_2;

import functions.BlockFunction0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import meeting.MeetingOptions;

import annotations.NonNull;

public interface a_2 {

  /**
   * Takes the same listener type as E. Each listener type here is taken by exactly two methods,
   * and the interface leaves it to implementations to say how the two differ.
   */
  void A(@NonNull f1_2 listener);

  void B(@NonNull i_2 listener);

  void C(@NonNull com.mireto.realtimekit.recording.i_2 listener);

  @NonNull
  com.mireto.realtimekit.self.b_2 D();

  void E(@NonNull f1_2 listener);

  void F(@NonNull com.mireto.realtimekit.waitingroom.j_2 listener);

  void G(@NonNull p_2 listener);

  void H(@NonNull com.mireto.realtimekit.waitingroom.j_2 listener);

  void I(@NonNull c0_2 listener);

  /**
   * The only member taking plain strings: a key and a value, both non-null.
   */
  void J(@NonNull String key, @NonNull String value);

  void K(@NonNull com.mireto.realtimekit.stage.d_2 listener);

  void L(@NonNull x_2 listener);

  void M(@NonNull p_2 listener);

  /**
   * Reports through the shared callback shape that O, v and x also use, with success taking no
   * argument and failure receiving an errors.b_2.
   */
  void N(
      @NonNull BlockFunction0<Unit> onSuccess,
      @NonNull Function1<? super com.mireto.realtimekit.errors.b_2, Unit> onFailure
  );

  /**
   * The only callback-style method that also takes MeetingOptions.
   */
  void O(
      @NonNull MeetingOptions options,
      @NonNull BlockFunction0<Unit> onSuccess,
      @NonNull Function1<? super com.mireto.realtimekit.errors.b_2, Unit> onFailure
  );

  @NonNull
  com.mireto.realtimekit.store.b_2 c();

  @NonNull
  w_2 d();

  @NonNull
  o_2 f();

  void g(@NonNull com.mireto.realtimekit.events.i_2 listener);

  /**
   * Returns a recording.h_2, while recording.i_2 is the listener type taken by C and r.
   */
  @NonNull
  com.mireto.realtimekit.recording.h_2 getRecording();

  @NonNull
  com.mireto.realtimekit.meta.j_2 h();

  void j(@NonNull com.mireto.realtimekit.livestream.h_2 listener);

  @NonNull
  com.mireto.realtimekit.stage.c_2 l();

  void m(@NonNull com.mireto.realtimekit.livestream.h_2 listener);

  @NonNull
  b0_2 n();

  void o(@NonNull com.mireto.realtimekit.events.i_2 listener);

  @NonNull
  e1_2 p();

  @NonNull
  com.mireto.realtimekit.livestream.f_2 q();

  void r(@NonNull com.mireto.realtimekit.recording.i_2 listener);

  void s(@NonNull com.mireto.realtimekit.self.a_2 listener);

  void t(@NonNull i_2 listener);

  void u(@NonNull com.mireto.realtimekit.stage.d_2 listener);

  void v(
      @NonNull BlockFunction0<Unit> onSuccess,
      @NonNull Function1<? super com.mireto.realtimekit.errors.b_2, Unit> onFailure
  );

  void w(@NonNull x_2 listener);

  void x(
      @NonNull BlockFunction0<Unit> onSuccess,
      @NonNull Function1<? super com.mireto.realtimekit.errors.b_2, Unit> onFailure
  );

  void y(@NonNull com.mireto.realtimekit.self.a_2 listener);

  void z(@NonNull c0_2 listener);
}
