// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.aicplus

import us.zoom.proguard.AICPlusNativeInterface

/** JNI wrapper ZmAICPlusNative. */
class ZmAICPlusNative : AICPlusNativeInterface
