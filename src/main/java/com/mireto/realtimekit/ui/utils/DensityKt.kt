/*
 * Scales a float by a factor and reads a view's screen density.
 */
package com.mireto.realtimekit.ui.utils

import android.view.View

fun multiply(value: Float, multiplier: Float = 1f) = value * multiplier

fun View.getDensity() = context.resources.displayMetrics.density
