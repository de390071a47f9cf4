// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.share

import us.zoom.proguard.ZmASShareSourceMgrNativeApi

/** JNI wrapper ZmASShareSourceMgrNative. */
class ZmASShareSourceMgrNative : ZmASShareSourceMgrNativeApi
