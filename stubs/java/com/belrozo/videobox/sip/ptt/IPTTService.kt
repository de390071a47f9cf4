// Stand-in for the meeting SDK native core (JNI): the push-to-talk service handle.
package com.belrozo.videobox.sip.ptt

class IPTTService(val nativeHandle: Long)
