// Stand-in for the meeting SDK native core (JNI): the call monitor (listen/whisper/barge) manager handle.
package com.belrozo.videobox.sip.monitor

class ISIPMonitorMgrAPI(val nativeHandle: Long)
