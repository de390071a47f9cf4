/*
 * Shared base for the app's activities: it takes the application-level singleton when the activity
 * is constructed and fetches the session helper in onCreate. It also sends the toolbar home button
 * to onBackPressed, so subclass back overrides run. Screenshot blocking is applied only when a
 * subclass calls addScreenshotSecurity.
 */
package com.galridex.reader.home.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.utility.SessionUtility

abstract class BaseActivity(contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {

    internal var mApp: ApplicationLevel
    /**
     * Set only in onCreate, so a subclass must call super.onCreate before reading it, or the
     * lateinit access throws.
     */
    internal lateinit var mSessionUtility: SessionUtility

    init {
        mApp = ApplicationLevel.getInstance()
    }

    fun addScreenshotSecurity() {
        if (mApp.isScreenshotSecurityEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSessionUtility = SessionUtility.getInstance(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
