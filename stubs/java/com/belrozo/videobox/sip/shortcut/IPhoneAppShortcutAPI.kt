// Stand-in for the meeting SDK native core (JNI): the phone app's launcher-shortcut API handle.
package com.belrozo.videobox.sip.shortcut

class IPhoneAppShortcutAPI(val nativeHandle: Long)
