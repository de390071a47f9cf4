/*
 * Exposes a single composable lambda through the singleton INSTANCE that shows
 * DownloadNotesComposeViewKt.DownloadNotesLoader, passing only the composer and 0. The lambda is
 * built once in the static initialiser. When composer.d returns false, the loader is not called
 * and composer.i runs instead.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.BlockFunction2;

import annotations.NonNull;

public final class PlaceholderComposables {
    @NonNull
    public static final PlaceholderComposables INSTANCE = new PlaceholderComposables();
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> placeholderLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-167825687,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> PlaceholderContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit PlaceholderContent(Composer composer, int changed) {
        // For changed = 0 the masked value is 0, so the first argument is true and the second is
        // 0.
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            DownloadNotesComposeViewKt.DownloadNotesLoader(composer, 0);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getPlaceholderLambda() {
        return placeholderLambda;
    }
}
