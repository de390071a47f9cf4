/*
 * Holds the string keys of feature flags as public constants; the class has no instance state, and
 * its private constructor leaves INSTANCE as its only object.
 */
package com.mireto.realtimekit.featureflag;

import annotations.NonNull;

public final class FeatureFlags {
  /**
   * Every key is its constant's name in lower case, for example H264_SCREENSHARE holds
   * h264_screenshare.
   */
  @NonNull
  public static final String H264_SCREENSHARE = "h264_screenshare";
  @NonNull
  public static final String QUICK_ZOOM = "quick_zoom";
  @NonNull
  public static final String INTERNAL_CALL_STATS = "internal_call_stats";
  @NonNull
  public static final String CFWS = "cfws";
  @NonNull
  public static final String LOGROCKET = "logrocket";
  @NonNull
  public static final String SIMULCAST = "simulcast";
  /**
   * Chat, poll and plugin each have their own socket-server key.
   */
  @NonNull
  public static final String CHAT_SOCKET_SERVER = "chat_socket_server";
  @NonNull
  public static final String POLL_SOCKET_SERVER = "poll_socket_server";
  @NonNull
  public static final String PLUGIN_SOCKET_SERVER = "plugin_socket_server";
  @NonNull
  public static final String NR_OTEL_WEB = "nr_otel_web";
  @NonNull
  public static final String CONNECTED_MEETINGS = "connected_meetings";
  @NonNull
  public static final String FEAT_SPOTLIGHT = "feat_spotlight";
  @NonNull
  public static final String ICE_RESTART_ON_FAILED_STATE = "ice_restart_on_failed_state";
  @NonNull
  public static final String ENABLE_ICE_STATE_LOGGING = "enable_ice_state_logging";
  @NonNull
  public static final String REMOVE_TOGGLE_AUDIO = "remove_toggle_audio";
  @NonNull
  public static final String WEB_CORE_REMOVE_OPERATIONAL_MIC = "web_core_remove_operational_mic";
  @NonNull
  public static final String SKIP_OTEL_TRACES = "skip_otel_traces";
  @NonNull
  public static final String CALLSTATS_INGESTION_LAYER = "callstats_ingestion_layer";
  @NonNull
  public static final String USE_USERIDS_IN_CHAT = "use_userids_in_chat";

  @NonNull
  public static final String V1_PLUGINS = "v1_plugins";

  @NonNull
  public static final String ENABLE_HIVE_TRANSPORT_RECONNECTION_ON_ICE_FAILED = "enable_hive_transport_reconnection_on_ice_failed";

  /**
   * Decoder and encoder are separate keys, so forcing software decoding and forcing software
   * encoding are named by different flags.
   */
  @NonNull
  public static final String MOBILE_FORCE_SOFTWARE_DECODER = "mobile_force_software_decoder";

  @NonNull
  public static final String MOBILE_FORCE_SOFTWARE_ENCODER = "mobile_force_software_encoder";

  /**
   * Because the keys are String compile-time constants, javac inlines them into calling classes,
   * so changing a value needs those callers recompiled.
   */
  @NonNull
  public static final FeatureFlags INSTANCE = new FeatureFlags();

  private FeatureFlags() {
  }
}
