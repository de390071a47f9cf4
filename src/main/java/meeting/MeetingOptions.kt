/*
 * Holds the settings for joining a meeting: an auth token, audio and video switches and the
 * meeting domain. The shared mutable defaultBaseDomain is read only when an object is built
 * without a domain.
 */
package meeting

class MeetingOptions(val authToken: String,
                     val enableAudio: Boolean = true,
                     val enableVideo: Boolean = true,
                     val baseDomain: String
){
    /**
     * Copies defaultBaseDomain at construction, so later changes to it do not affect this object.
     */
    constructor(authToken: String, enableAudio: Boolean = true, enableVideo: Boolean = true) :
            this(authToken, enableAudio, enableVideo, defaultBaseDomain)

    companion object {
        /** The meeting domain (REST api.<domain>, signalling socket-edge.<domain>) of options built without one. */
        @JvmStatic
        var defaultBaseDomain = "videocall.example"

        // All four keys must be present with matching types; a missing key or wrong type makes the
        // cast throw.
        fun fromMap(map: Map<String, Any>): MeetingOptions {
            return MeetingOptions(
                authToken = map["authToken"] as String,
                enableAudio = map["enableAudio"] as Boolean,
                enableVideo = map["enableVideo"] as Boolean,
                baseDomain = map["baseDomain"] as String
            )
        }
    }
}
