/*
 * Builds the settings screen without a layout file: a vertical LinearLayout of text rows, each
 * made by entry with its own click action, set as the content view once all rows are added. The
 * rows open the password screen, the blocked-users list, or one of two deletion dialogs chosen
 * from the user session at click time. deleteAccountClick is public so the bottom sheet can reach
 * it; it sends the request on lifecycleScope and reacts to the response.
 */
package com.galridex.reader.feature_setting.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galridex.learn.reader.R
import com.galridex.reader.feature_setting.data.ApiService
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.activities.BlockedUsersActivity
import com.galridex.reader.home.activities.DeleteAccountBottomSheet
import com.galridex.reader.home.activities.DeleteRequestDialog
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.launch

/**
 * Account settings: the blocked-users list and the account deletion request. Deleting asks for
 * confirmation in [DeleteAccountBottomSheet], which calls [deleteAccountClick]; a request already
 * on file is shown instead of filing a new one.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addScreenshotSecurity()
        title = mApp.getLocalizedString(R.string.settings, "settings")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list.addView(entry(mApp.getLocalizedString(R.string.change_password, "change_password")) {
            startActivity(Intent(this, PasswordChangeActivity::class.java))
        })
        list.addView(entry(mApp.getLocalizedString(R.string.blocked_users, "blocked_users")) {
            startActivity(Intent(this, BlockedUsersActivity::class.java))
        })
        list.addView(entry(mApp.getLocalizedString(R.string.delete_profile_btn, "delete_profile_btn")) {
            // The session is asked at each tap rather than once in onCreate.
            if (mApp.getUserSession().isDeletionRequestValid()) {
                DeleteRequestDialog().show(supportFragmentManager, "delete_request")
            } else {
                DeleteAccountBottomSheet().show(supportFragmentManager, "delete_account")
            }
        })
        setContentView(list)
    }

    /**
     * Builds one row; setPadding takes pixels, so the 48 and 40 paddings change physical size with
     * screen density, while textSize 16f is in sp.
     */
    private fun entry(text: String, onClick: () -> Unit): TextView =
        TextView(this).apply {
            this.text = text
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(48, 40, 48, 40)
            setOnClickListener { onClick() }
        }

    /** Files the deletion request, then shows its state (DeleteRequestDialog). */
    fun deleteAccountClick() {
        // A service object is created from the shared base Retrofit on each call; the request runs
        // in lifecycleScope, so it is cancelled if the activity is destroyed before the response
        // arrives.
        val api = AppRetrofitHolder.baseRetrofit.create(ApiService::class.java)
        lifecycleScope.launch {
            // Only Success and ApiError get a reaction; a result of any other kind ends the
            // coroutine with nothing shown.
            when (api.requestAccountDeletion(mApp.userId)) {
                // The user JSON still says no request is on file, so the dialog confirms the new one.
                is NetworkResponse.Success ->
                    DeleteRequestDialog().show(supportFragmentManager, "delete_request")
                is NetworkResponse.ApiError -> Toast.makeText(
                    this@SettingsActivity,
                    mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
