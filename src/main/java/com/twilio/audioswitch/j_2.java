/*
 * No members. The private constructor blocks instances from outside the class.
 */
package com.twilio.audioswitch;

public final class j_2 {
  private j_2() {
  }
}
