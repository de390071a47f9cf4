/*
 * Holds a user's name alongside an image URL string.
 */
package com.community.composeScreenComponents

data class User(
    val name: String,
    val imageUrl: String
)
