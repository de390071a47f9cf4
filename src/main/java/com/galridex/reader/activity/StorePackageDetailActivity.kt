package com.galridex.reader.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.galridex.reader.fragments.BookstoreBooksFragment
import com.galridex.reader.fragments.NoConnectionFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.AppUtils

/**
 * A store package ("PACKAGE_ID") and its items ("ITEM_TYPE" courses or eBooks, "TITLE") in
 * BookstoreBooksFragment; offline, the no-connection page instead.
 */
class StorePackageDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        currentPackageId = intent.getStringExtra("PACKAGE_ID").orEmpty()
        val page: Fragment = if (AppUtils.isNetworkAvailable(this)) BookstoreBooksFragment() else NoConnectionFragment()
        page.arguments = Bundle().apply {
            putString("ITEM_TYPE", intent.getStringExtra("ITEM_TYPE") ?: "courses")
            putString("TAB_TITLE", intent.getStringExtra("TITLE"))
        }
        supportFragmentManager.beginTransaction().replace(container.id, page).commit()
    }

    companion object {
        /** The package the screen shows; BookstoreBooksFragment loads its items. */
        @JvmField
        var currentPackageId: String = ""
    }
}
