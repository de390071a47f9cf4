/*
 * Holds participant kind strings, each equal to its own constant name, with a private constructor
 * leaving INSTANCE as the only object.
 */
package com.mireto.realtimekit.featureflag;

import annotations.NonNull;

public final class ParticipantKind {
  @NonNull
  public static final String PARTICIPANT = "PARTICIPANT";
  @NonNull
  public static final String PEER = "PEER";
  @NonNull
  public static final String CLIENT = "CLIENT";

  private ParticipantKind() {
  }

  @NonNull
  public static final ParticipantKind INSTANCE = new ParticipantKind();
}
