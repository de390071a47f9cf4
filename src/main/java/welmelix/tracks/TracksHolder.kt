/*
 * Holds one shared, replaceable tracks instance, exposed as a static for Java callers.
 */
package welmelix.tracks

import com.welmelix.widevine.track.WelmeLixDownloaderTracks

class TracksHolder {
    companion object {
        @JvmStatic
        var tracks = WelmeLixDownloaderTracks()
    }
}
