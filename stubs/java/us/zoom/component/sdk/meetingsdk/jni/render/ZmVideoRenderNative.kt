// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.render

import us.zoom.proguard.ZmVideoRenderNativeApi

/** JNI wrapper ZmVideoRenderNative. */
class ZmVideoRenderNative : ZmVideoRenderNativeApi
