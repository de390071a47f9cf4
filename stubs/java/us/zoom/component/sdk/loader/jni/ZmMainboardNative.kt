// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.loader.jni

import us.zoom.proguard.ZmMainboardApi

/** JNI wrapper ZmMainboardNative. */
class ZmMainboardNative : ZmMainboardApi
