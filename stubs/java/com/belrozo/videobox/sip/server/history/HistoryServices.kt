// Stand-in for the meeting SDK native core (JNI): the phone history services' handles (call log, recordings, blocks).
package com.belrozo.videobox.sip.server.history

class CmmCallLogService(val nativeHandle: Long)
class CmmRecordingService(val nativeHandle: Long)
class CmmBlockService(val nativeHandle: Long)
