// Stand-in for com.rajat.pdfviewer (the Pdf-Viewer library; the version this code calls is not on
// Maven Central): downloads the PDF at a URL into the cache and shows its pages, rendered with
// android.graphics.pdf.PdfRenderer, one under the other.
package com.rajat.pdfviewer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

class PdfViewerActivity : AppCompatActivity() {

    companion object {
        const val FILE_URL = "pdf_file_url"
        const val FILE_TITLE = "pdf_file_title"
        const val FILE_DIRECTORY = "pdf_file_directory"
        const val ENABLE_FILE_DOWNLOAD = "enable_download"

        @JvmStatic
        fun launchPdfFromUrl(context: Context?, pdfUrl: String?, pdfTitle: String?, directoryName: String?, enableDownload: Boolean = true): Intent =
            Intent(context, PdfViewerActivity::class.java)
                .putExtra(FILE_URL, pdfUrl)
                .putExtra(FILE_TITLE, pdfTitle)
                .putExtra(FILE_DIRECTORY, directoryName)
                .putExtra(ENABLE_FILE_DOWNLOAD, enableDownload)
    }

    private lateinit var pages: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(FILE_TITLE) ?: "PDF"
        pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.LTGRAY) }
        pages.addView(ProgressBar(this))
        setContentView(ScrollView(this).apply { addView(pages) })
        // FILE_DIRECTORY and ENABLE_FILE_DOWNLOAD are put into the intent but never read here, so
        // this stub offers no way to save the file, unlike the library, which uses them for its
        // download option.
        val url = intent.getStringExtra(FILE_URL) ?: return showError("No PDF address")
        thread {
            try {
                val file = File(cacheDir, "pdf_${url.hashCode()}.pdf")
                if (!file.exists()) {
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                        file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    }
                }
                val bitmaps = render(file)
                runOnUiThread { showPages(bitmaps) }
            } catch (e: Exception) {
                runOnUiThread { showError("Could not open the PDF: ${e.message}") }
            }
        }
    }

    private fun render(file: File): List<Bitmap> {
        val renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        val width = resources.displayMetrics.widthPixels.coerceAtLeast(320)
        return (0 until renderer.pageCount).map { index ->
            renderer.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmap
            }
        }.also { renderer.close() }
    }

    private fun showPages(bitmaps: List<Bitmap>) {
        pages.removeAllViews()
        bitmaps.forEach { bitmap ->
            pages.addView(ImageView(this).apply { setImageBitmap(bitmap); adjustViewBounds = true; setPadding(0, 0, 0, 8) })
        }
    }

    private fun showError(text: String) {
        pages.removeAllViews()
        pages.addView(TextView(this).apply { this.text = text; setPadding(32, 32, 32, 32) })
    }
}
