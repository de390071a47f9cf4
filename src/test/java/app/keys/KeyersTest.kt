/*
 * Checks the image-cache keys built by FileKeyer and UriKeyer. A file key is its path, with ':'
 * and the last-modified time added only when FileKeyer is built with true. A URI key is its text,
 * with the night-mode UI flag added for android.resource URIs.
 */
package app.keys

import android.content.res.Configuration
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import coil.request.Options
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J-R2-28: image-cache keys for files and URIs. */
@RunWith(RobolectricTestRunner::class)
class KeyersTest {

    /**
     * This is a getter, so each use builds new Options from the Robolectric application.
     */
    private val options get() = Options(RuntimeEnvironment.getApplication())

    @Test
    fun fileKeysCarryTheModificationTimeWhenAsked() {
        val file = File.createTempFile("cover", ".png").apply { setLastModified(1_700_000_000_000L) }
        assertEquals("${file.path}:${file.lastModified()}", FileKeyer(true).key(file, options))
        assertEquals(file.path, FileKeyer(false).key(file, options))
        // A missing file has no modification time.
        assertEquals("/nope.png:0", FileKeyer(true).key(File("/nope.png"), options))
    }

    @Test
    @Config(qualifiers = "night")
    fun resourceUrisAreKeyedPerNightModeAndOthersByTheirText() {
        val resource = Uri.parse("android.resource://com.galridex.learn.reader/drawable/avatar")
        // Under the night qualifier the suffix is UI_MODE_NIGHT_YES, while the https URI below
        // gets no suffix.
        assertEquals("$resource-${Configuration.UI_MODE_NIGHT_YES}", UriKeyer().key(resource, options))
        val web = Uri.parse("https://cdn.example/a.png")
        assertEquals("https://cdn.example/a.png", UriKeyer().key(web, options))
    }
}
