/*
 * Shows the users the current user has blocked. onCreate builds the screen and shows a progress
 * dialog. It then starts BlockedUsersLoader on the shared AsyncTask thread pool. The loader's
 * callback closes the dialog and binds the result to the recycler through BlockedUsersAdapter.
 */
package com.galridex.reader.home.activities

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityBlockedUsersBinding
import com.galridex.reader.adapters.BlockedUsersAdapter
import com.galridex.reader.models.BlockedUsersList
import com.galridex.reader.utility.BlockedUsersLoader
import com.galridex.reader.utility.ProgressDialogHelper
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

class BlockedUsersActivity : BaseActivity() {
     lateinit var binding: ActivityBlockedUsersBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning this replaces any other system UI visibility flags rather than adding to them.
        // It gives dark status bar icons over the colorPrimary99 background set next.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary99)

        binding = ActivityBlockedUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setupEdgeToEdgeInsetPadding(binding.rlMain, false)

        binding.emptyLayout.emptyText.setText(ApplicationLevel.getInstance().getLocalizedString(R.string.you_have_not_blocked_any_user_yet, "you_have_not_blocked_any_user_yet"))
        binding.titleText.setText(ApplicationLevel.getInstance().getLocalizedString(R.string.blocked_accounts, "blocked_accounts"))
        binding.backButton.setOnClickListener { finish() }

        // Shown before the loader starts and dismissed only from its callback, so the dialog stays
        // up for the whole load.
        ProgressDialogHelper.showProgressDialog(this)

        BlockedUsersLoader(this) { blockedUsersList: BlockedUsersList? ->
            ProgressDialogHelper.dismissDialog()
            binding.blockedUsersRecycler.adapter  = BlockedUsersAdapter(this, blockedUsersList)
            // A null list is handled like an empty one. The adapter is still set, and the
            // empty-state icon and its text are made visible here.
            if (blockedUsersList == null || blockedUsersList.isEmpty()) {
                // Only this branch changes these views' visibility; with a non-empty list they
                // keep whatever visibility the layout gives them.
                binding.emptyLayout.emptyIcon.visibility = View.VISIBLE
                binding.emptyLayout.emptyText.visibility = View.VISIBLE
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
