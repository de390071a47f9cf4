package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.galridex.reader.fragments.AnnotationsFragment
import com.galridex.reader.home.activities.BaseActivity

/**
 * The highlights and notes of a book ("BOOK_ID_EXIST") in AnnotationsFragment. Opening one
 * returns result 1 with "GO_TO_PAGE"; the ids deleted here return as "DELETED_ANNOTATIONS".
 */
class AnnotationsActivity2 : BaseActivity() {

    private val deletedIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val fragment = AnnotationsFragment()
        fragment.arguments = Bundle().apply { putString("BOOK_ID_EXIST", intent.getStringExtra("BOOK_ID_EXIST")) }
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    fun onAnnotationDeleted(id: String) {
        deletedIds.add(id)
        setResult(RESULT_OK, Intent().putStringArrayListExtra("DELETED_ANNOTATIONS", deletedIds))
    }
}
