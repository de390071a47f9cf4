/*
 * Exposes one composable lambda, through the singleton INSTANCE, whose content draws a single
 * QuizSummaryScreenItem row with a fixed label and value. The content gets the composer and
 * changed flags from the lambda. It draws the row when composer.d returns true and calls
 * composer.i otherwise.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import functions.BlockFunction2;

import annotations.NonNull;

public final class SectionNameComposables {
    @NonNull
    public static final SectionNameComposables INSTANCE = new SectionNameComposables();
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> sectionNameLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(918958997,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> SectionNameContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit SectionNameContent(Composer composer, int changed) {
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // The label and value match the first row built in QuizSummaryComposables, so this
            // draws that one row on its own.
            QuizSummaryScreenItemKt.QuizSummaryScreenItem(Modifier.Companion, "Section name", "VARC", composer, 438);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getSectionNameLambda() {
        return sectionNameLambda;
    }
}
