/*
 * Holds one private string constant, visible only inside this class.
 */
package com.twilio.audioswitch;

import annotations.NonNull;

public final class d_2 {
  @NonNull private static final String a = "AudioDeviceManager";
}
