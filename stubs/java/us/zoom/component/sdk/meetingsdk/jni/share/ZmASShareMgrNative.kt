// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.share

import us.zoom.proguard.ZmASShareMgrNativeApi

/** JNI wrapper ZmASShareMgrNative. */
class ZmASShareMgrNative : ZmASShareMgrNativeApi
