/*
 * Holds a native controller handle and fetches a call's remaining dialing part, returning null
 * when the handle is 0 or the call id is empty or null.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.StringUtil

class IOneTapJoinMeetingController(private val handle: Long) {

    private external fun getOriginalRemainingDialingPartImpl(handle: Long, callId: String): String?

    fun getMHandle(): Long {
        return this.handle
    }

    fun getOriginalRemainingDialingPart(callId: String?): String? {
        if (this.handle == 0L) {
            return null
        }
        if (StringUtil.isEmptyOrNull(callId)) {
            return null
        }
        return getOriginalRemainingDialingPartImpl(this.handle, StringUtil.safeString(callId))
    }
}
