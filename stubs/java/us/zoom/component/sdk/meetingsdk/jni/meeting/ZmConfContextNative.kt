// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.meeting

import us.zoom.proguard.ConfContextInterface

/** JNI wrapper ZmConfContextNative. */
class ZmConfContextNative : ConfContextInterface
