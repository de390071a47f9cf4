// Stand-in for the meeting SDK native core (JNI): the SIP conference controller handle.
package com.belrozo.videobox.sip.server.conference

class ISIPConferenceControllerAPI(val nativeHandle: Long)
