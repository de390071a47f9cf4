// Stand-in for the meeting SDK native core (JNI): the PBX fax service handle.
package com.belrozo.videobox.sip.efax

class PBXFaxService(val nativeHandle: Long)
