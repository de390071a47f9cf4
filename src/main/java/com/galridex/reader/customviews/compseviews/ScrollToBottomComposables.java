/*
 * Supplies one composable lambda, through the singleton INSTANCE, whose content draws a material
 * Icon from a vector painter with a fixed content description. The painter comes from
 * VectorPainterKt.painterFor applied to Bandwidth.INSTANCE.getDefault(). It is requested again on
 * each run of the drawing branch.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import vector.VectorPainterKt;

import functions.BlockFunction2;

import annotations.NonNull;

import icons.Bandwidth;

public final class ScrollToBottomComposables {
    @NonNull
    public static final ScrollToBottomComposables INSTANCE = new ScrollToBottomComposables();
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> scrollToBottomLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(1256725976,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> ScrollToBottomContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit ScrollToBottomContent(Composer composer, int changed) {
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // The description string is the text accessibility services read for the icon; the
            // null, 0L and trailing integer arguments are fixed literals.
            androidx.compose.material.IconKt.Icon(VectorPainterKt.painterFor(Bandwidth.INSTANCE.getDefault()), "Scroll to bottom", null, 0L, composer, 48, 12);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getScrollToBottomLambda() {
        return scrollToBottomLambda;
    }
}
