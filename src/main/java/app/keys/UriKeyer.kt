package app.keys

import android.content.ContentResolver
import android.net.Uri
import coil.request.m_2
import coil.util.j_2

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: m_2): String {
        // android.resource URIs get a suffix derived from the current resources configuration, so
        // configuration changes produce distinct keys.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${j_2.s(options.g().resources.configuration)}"
        } else {
            // Every other scheme is keyed by its full URI string alone.
            data.toString()
        }
    }
}
