/*
 * Value holding a tab id, its SpotlightSource and a user id, compared field by field.
 */
package com.mireto.realtimekit.spotlight

data class ActiveTab(val id: String, val type: SpotlightSource, val userId: String)
