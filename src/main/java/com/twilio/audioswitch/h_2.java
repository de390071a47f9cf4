/*
 * Holds two private string constants, visible only inside this class.
 */
package com.twilio.audioswitch;

import annotations.NonNull;

public final class h_2 {
  @NonNull private static final String a = "AudioSwitch";
  @NonNull private static final String b = "Bluetooth unsupported, permissions not granted";
}
