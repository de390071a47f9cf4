// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.nvf

import us.zoom.proguard.ZmNvfNativeApi

/** JNI wrapper ZmNVFNative. */
class ZmNVFNative : ZmNvfNativeApi
