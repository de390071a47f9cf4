package com.mireto.realtimekit.ui.utils

import android.content.res.TypedArray
import android.util.TypedValue

/** Checks on what kind of value a view attribute holds. */
object AttributeValueTypes {

    @JvmStatic
    fun isColor(value: TypedValue): Boolean =
        value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT

    @JvmStatic
    fun isDimension(value: TypedValue): Boolean = value.type == TypedValue.TYPE_DIMENSION

    /** A value is usable when the attribute is set to anything but null or undefined. */
    @JvmStatic
    fun isTypeValid(value: TypedValue): Boolean = value.type != TypedValue.TYPE_NULL

    /** True when the attribute at [index] holds a boolean set in the layout or a style. */
    @JvmStatic
    fun hasBoolean(attributes: TypedArray, index: Int): Boolean =
        attributes.hasValue(index) && attributes.getType(index) == TypedValue.TYPE_INT_BOOLEAN

    /** True when the attribute at [index] holds a boolean (reached through a style or directly). */
    @JvmStatic
    fun hasBooleanInStyle(attributes: TypedArray, index: Int): Boolean {
        val value = TypedValue()
        return attributes.getValue(index, value) && value.type == TypedValue.TYPE_INT_BOOLEAN
    }
}
