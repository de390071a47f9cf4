/*
 * Adds setOnSafeClickListener, which wraps the lambda in a SafeClickListener with its 1000 ms
 * default.
 */
package com.galridex.reader.utility

import android.view.View

fun View.setOnSafeClickListener(onCustomClick: (View) -> Unit) {
    this.setOnClickListener(
        SafeClickListener(onSafeCLick = { onCustomClick(it) })
    )
}
