package com.community.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.community.AppResources

/**
 * Apply window insets listener to view with custom padding handling
 */
fun View.applyWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        applyInsetPadding(v, insets)
    }
}

/**
 * Left and right padding are reset to zero, discarding any existing horizontal padding. The insets
 * are returned unconsumed, so child views still receive them.
 */
private fun applyInsetPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    view.setPadding(0,
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            0,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
    return insets
}

/**
 * Set up status bar color and edge-to-edge mode
 * @param rootView Root view to handle insets
 */
fun Activity.setupStatusBar(rootView: View, keepStatusBar: Boolean = true) {
    // Content now draws under the system bars, which is why the root view gets inset padding at
    // the end.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // The branches differ in isAppearanceLightStatusBars; the status bar color is set again below for
    // every API level.
    if (Build.VERSION.SDK_INT>34) {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
    } else {
        window.statusBarColor = ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
    }

    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark)

    // Registered after edge-to-edge is enabled so the insets drive the padding.
    rootView.applyWindowInsets()
}
