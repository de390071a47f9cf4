@file:JvmName("WindowInsetsUtils")

package com.galridex.reader.utility

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.galridex.learn.reader.R

/**
 * Utility extension functions for managing window insets in Android views.
 */

/**
 * Applies top and bottom padding based on window insets:
 * status bar (top) and navigation bar (bottom).
 */
fun View.applyInsetPadding() {
    // Each view holds one insets listener, so calling a second apply function on the same view
    // replaces this one.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.applyInsetPaddingFromInsets(insets)
    }
}

/**
 * Left and right padding are forced to 0, overwriting any horizontal padding set in the layout.
 * Insets are returned unconsumed, so children still receive them.
 */
private fun View.applyInsetPaddingFromInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
    val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // For example, a 24 px status bar and a 48 px navigation bar give padding (0, 24, 0, 48).
    setPadding(0, statusBar.top, 0, navBar.bottom)
    return insets
}

/**
 * Applies top padding only, based on the status bar.
 */
fun View.applyTopInsetPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.applyTopInsetPaddingFromInsets(insets)
    }
}

private fun View.applyTopInsetPaddingFromInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    // Bottom padding is always 0, even when a navigation bar is present.
    setPadding(0, bars.top, 0, 0)
    return insets
}

/**
 * Applies status bar top padding and navigation bar bottom padding.
 * 
 * When the insets report a display cutout, [R.dimen.extra_pdf_top_padding]
 * is added on top.
 */
fun View.applyTopPaddingWithExtra() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { displayView, insets ->
        applyTopPaddingWithExtraFromInsets(displayView, insets)
    }
}

private fun View.applyTopPaddingWithExtraFromInsets(displayView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Only whether a cutout exists matters here, not its size. It is null when the display reports
    // no cutout.
    val cutout = insets.getDisplayCutout()
    val extraTop = resources.getDimensionPixelSize(R.dimen.extra_pdf_top_padding)

    // For example, a 24 px status bar plus a 16 px extra dimension with a cutout gives a top
    // padding of 40; without a cutout it is 24.
    displayView.setPadding(
        0,
        statusBars.top + if (cutout != null) extraTop else 0,
        0,
        navigationBars.bottom
    )
    return insets
}

/**
 * Applies system bar top padding and, as bottom padding, the larger of
 * the system bar and IME bottom insets.
 */
fun View.applyBottomInsetPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.applyBottomInsetPaddingFromInsets(insets)
    }
}

private fun View.applyBottomInsetPaddingFromInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
    
    // Apply the larger of system bars or IME bottom inset
    val bottomPadding = maxOf(systemBars.bottom, ime.bottom)
    setPadding(0, systemBars.top, 0, bottomPadding)
    return insets
}

/**
 * Sets up edge-to-edge with status bar (top) and navigation bar (bottom) inset padding.
 * 
 * @receiver The activity whose window is configured
 * @param rootView The root view containing all app content
 * @param isDarkMode Not used
 */
fun Activity.setupEdgeToEdgeInsetPadding(rootView: View, isDarkMode: Boolean = true) {
    // With false the content draws behind the system bars, and the insets listener installed at
    // the end supplies the padding.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // At API 35 and above only the icon appearance is set, with dark status bar icons. Below 35
    // the bar gets colorPrimaryDark with light icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = true
        }
    } else {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = false
        }
    }
    // statusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // This runs on every API level, so the color is also assigned at 35 and above.
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
    rootView.applyInsetPadding()
}

/**
 * Sets up edge-to-edge with [applyTopPaddingWithExtra] on the root view, which adds
 * [R.dimen.extra_pdf_top_padding] on top when a display cutout exists.
 * 
 * @receiver The activity whose window is configured
 * @param rootView The root view containing all app content
 * @param isDarkMode Not used
 */
fun Activity.setupEdgeToEdgeExtraTopPadding(rootView: View, isDarkMode: Boolean = true) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Unlike the other setups, this one does not add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or set the
    // color after the version check.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = true
        }
    } else {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = false
        }
    }
    // With a cutout, the top padding exceeds the status bar height by the extra dimension.
    rootView.applyTopPaddingWithExtra()
}

/**
 * Sets up edge-to-edge with only top padding (no bottom padding).
 * 
 * @receiver The activity whose window is configured
 * @param rootView The root view containing all app content
 * @param isDarkMode Not used
 */
fun Activity.setupEdgeToEdgeTopPadding(rootView: View, isDarkMode: Boolean = true) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = true
        }
    } else {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = false
        }
    }
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
    // Content under the navigation bar gets no bottom padding.
    rootView.applyTopInsetPadding()
}

/**
 * Sets up edge-to-edge with [applyBottomInsetPadding] on the root view
 * (system bar top padding, system bar or IME bottom padding).
 * 
 * @receiver The activity whose window is configured
 * @param rootView The root view containing all app content
 * @param isDarkMode Not used
 */
fun Activity.setupEdgeToEdgeBottomPadding(rootView: View, isDarkMode: Boolean = true) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = true
        }
    } else {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = false
        }
    }
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
    // The bottom padding follows the keyboard, so the content is lifted above it while the
    // keyboard is shown.
    rootView.applyBottomInsetPadding()
}

/**
 * View extension to apply the end margin from the system bar insets.
 */
fun View.applyEndMarginInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.applyEndMarginFromInsets(insets)
    }
}

/**
 * Helper function for the view extension to apply the end margin.
 * Sets the layoutParams marginEnd (marginStart in right-to-left layouts) using the right system bar inset.
 */
private fun View.applyEndMarginFromInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // Throws if the layout params are null or are not MarginLayoutParams, so the parent must
    // supply margin params.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // The value is always the right inset, applied to the relative margin that maps to the right
    // side: marginEnd in left-to-right layouts, marginStart in right-to-left layouts.
    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        lp.marginStart = systemBars.right
    } else {
        lp.marginEnd = systemBars.right
    }
    // Reassigning the params requests a new layout; changing lp alone would not.
    layoutParams = lp
    return insets
}
