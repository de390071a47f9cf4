/*
 * Builds rounded GradientDrawable backgrounds from radius tokens at the view's density, and holds
 * small visibility, fade and attribute-check helpers. Setting background replaces any drawable the
 * view had.
 */
package com.mireto.realtimekit.ui.utils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.view.View
import designtokens.RadiusToken
import designtokens.RadiusToken.RadiusSize

object ViewStyles {

  fun applyCornerRadii(
    view: View,
    color: Int,
    borderRadiusToken: RadiusToken,
    borderRadiusSize: RadiusSize,
    roundedCorners: BooleanArray? = null,
  ) = with(view) {
    val defaultRadius = borderRadiusToken.resolve(
      borderRadiusSize, getDensity()
    )

    // Without a corner selection every corner is rounded
    val topLeft = when {
      // Corners are indexed top-left, top-right, bottom-right, bottom-left; a short array leaves
      // the missing corners square, so [true, true] rounds only the top.
      roundedCorners == null || roundedCorners.getOrNull(0) == true -> defaultRadius
      else -> 0f
    }

    val topRight = when {
      roundedCorners == null || roundedCorners.getOrNull(1) == true -> defaultRadius
      else -> 0f
    }

    val bottomRight = when {
      roundedCorners == null || roundedCorners.getOrNull(2) == true -> defaultRadius
      else -> 0f
    }

    val bottomLeft = when {
      roundedCorners == null || roundedCorners.getOrNull(3) == true -> defaultRadius
      else -> 0f
    }

    // cornerRadii takes an x and a y radius for each corner in this order, so each value appears
    // twice.
    val radiusArray = floatArrayOf(
      topLeft,
      topLeft,
      topRight,
      topRight,
      bottomRight,
      bottomRight,
      bottomLeft,
      bottomLeft,
    )

    background = GradientDrawable().apply {
      cornerRadii = radiusArray
      setColor(color)
    }
  }

  fun applyRoundedBackground(view: View, radiusToken: RadiusToken, color: Int) = with(view) {
    background = GradientDrawable().apply {
      // Uses size ONE for all four corners.
      cornerRadius = radiusToken.resolve(RadiusSize.ONE, getDensity())
      setColor(color)
    }
  }

  fun getOrientation(context: Context) = context.resources.configuration.orientation

  /**
   * Checks through AttributeValueTypes.hasBoolean, the same call hasBooleanAttribute makes.
   */
  fun hasFlagAttribute(attributes: TypedArray, index: Int) =
    AttributeValueTypes.hasBoolean(attributes, index)

  fun hasBooleanAttribute(attributes: TypedArray, index: Int) =
    AttributeValueTypes.hasBoolean(attributes, index)

  fun hasBooleanAttributeFromStyle(attributes: TypedArray, index: Int) =
    AttributeValueTypes.hasBooleanInStyle(attributes, index)

  fun View.show() {
    this.visibility = View.VISIBLE
  }

  @JvmSynthetic
  fun fadeOut(view: View) {
    // Only alpha animates and visibility is left as it is, so a faded view still takes its layout
    // space.
    view.animate().alpha(0f)
  }

  @JvmSynthetic
  fun fadeIn(view: View) {
    view.animate().alpha(1f)
  }

  @JvmSynthetic
  fun makeInvisible(view: View) {
    // INVISIBLE keeps the view's layout space, unlike hide, which sets GONE.
    view.visibility = View.INVISIBLE
  }

  @JvmSynthetic
  fun View.hide() {
    this.visibility = View.GONE
  }

  /** [show] for callers that pass the view. */
  @JvmName("showView")
  fun show(v: View) = v.show()

  /** [hide] for callers that pass the view. */
  @JvmName("hideView")
  fun hide(v: View) = v.hide()
}
