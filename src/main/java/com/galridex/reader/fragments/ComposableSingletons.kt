/*
 * Holds two shared composable lambdas with empty bodies: one takes tab positions, one takes
 * nothing.
 */
package com.galridex.reader.fragments

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

object ComposableSingletons {
    val listContentLambda : @Composable (List<TabPosition>) -> Unit = { }

    val contentLambda : @Composable () -> Unit = { }
}
