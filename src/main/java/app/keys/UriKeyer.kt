/*
 * Turns a Uri into a string cache key, keeping resource URIs separate for night-mode and
 * non-night-mode configurations.
 */
package app.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        // For resource URIs the night-mode bits are appended: a uiMode of 0x21 masks to 0x20, so
        // the key ends in "-32".
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
