/*
 * Holds one card's title, value, background colour (white by default), layout weight and two
 * display flags.
 */
package com.galridex.reader.activity

import androidx.compose.ui.graphics.Color

data class CardItem(
    val title: String,
    val value: String,
    val backgroundColor: Color = Color.White,
    val weight: Float,
    val isScore: Boolean = false,
    val isPercentage: Boolean = false
)
