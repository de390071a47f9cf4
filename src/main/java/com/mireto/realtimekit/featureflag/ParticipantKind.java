package com.mireto.realtimekit.featureflag;

import pe.l_2;

/**
 * Each value equals its constant's name, and no other instance can be built.
 */
public final class ParticipantKind {
  @l_2
  public static final String PARTICIPANT = "PARTICIPANT";
  @l_2
  public static final String PEER = "PEER";
  @l_2
  public static final String CLIENT = "CLIENT";

  private ParticipantKind() {
  }

  @l_2
  public static final ParticipantKind INSTANCE = new ParticipantKind();
}
