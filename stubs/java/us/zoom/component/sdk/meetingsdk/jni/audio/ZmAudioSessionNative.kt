// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.component.sdk.meetingsdk.jni.audio

import us.zoom.proguard.AudioSessionInterface

/** JNI wrapper ZmAudioSessionNative. */
class ZmAudioSessionNative : AudioSessionInterface
