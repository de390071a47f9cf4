package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.PdfViewerFragment
import com.galridex.reader.home.activities.BaseActivity
import java.io.File

/**
 * Reads a PDF of a book or course ("BOOK_ID_EXIST") page by page ("PAGE_ID") in
 * PdfViewerFragment: online from the server, else from the downloaded copy. A tap on the page
 * shows or hides the header; its button lists the highlights and notes (AnnotationsActivity2),
 * and opening one goes to its page.
 */
class PdfReaderActivity : BaseActivity() {

    private lateinit var header: View
    private var bookId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_reader)
        header = findViewById(R.id.pdf_header)
        bookId = intent.getStringExtra("BOOK_ID_EXIST")
        findViewById<TextView>(R.id.pdf_title).text = intent.getStringExtra("TITLE").orEmpty()
        findViewById<View>(R.id.pdf_annotations).setOnClickListener {
            startActivityForResult(Intent(this, AnnotationsActivity2::class.java).putExtra("BOOK_ID_EXIST", bookId), ANNOTATIONS)
        }
        if (savedInstanceState == null) showPage(intent.getStringExtra("PAGE_ID").orEmpty())
    }

    private fun showPage(pageId: String) {
        val fragment = PdfViewerFragment()
        fragment.arguments = Bundle().apply {
            putString("PAGE_ID", pageId)
            putString("BOOK_ID_EXIST", bookId)
        }
        supportFragmentManager.beginTransaction().replace(R.id.pdf_page_container, fragment).commit()
    }

    fun onPdfTapped() {
        header.visibility = if (header.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val page = data?.getStringExtra("GO_TO_PAGE")
        if (requestCode == ANNOTATIONS && resultCode == RESULT_FIRST_USER && page != null) showPage(page)
    }

    companion object {
        private const val ANNOTATIONS = 7

        /** Off when the book is read from its downloaded copy. */
        @JvmField
        var isOnlineMode = true

        /** A downloaded page ("<files>/pdf/<pageId>"), or null when it is not on the device. */
        @JvmStatic
        fun loadLocalPdf(pageId: String): ByteArray? {
            val file = File(File(ApplicationLevel.getInstance().filesDir, "pdf"), pageId)
            return if (file.exists()) file.readBytes() else null
        }
    }
}
