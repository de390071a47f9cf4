// Stand-in for the Widevine offline-download SDK (com.welmelix.widevine), which Maven Central does
// not serve: the track selection of a download, with no DRM engine behind it.
package com.welmelix.widevine.track

class WelmeLixDownloaderTracks
