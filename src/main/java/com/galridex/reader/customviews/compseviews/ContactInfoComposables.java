/*
 * Builds one composable lambda, held in a static field and handed out through the singleton
 * INSTANCE, that draws a fixed contact line with DiagonalTextBackgroundKt.diagonalText. The lambda
 * passes its composer and changed flags straight to ContactInfoContent. That method either draws
 * the text or calls composer.i, depending on what composer.d returns.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.BlockFunction2;

import annotations.NonNull;

public final class ContactInfoComposables {
    @NonNull
    public static final ContactInfoComposables INSTANCE = new ContactInfoComposables();
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> contactInfoLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-1773864947,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> ContactInfoContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit ContactInfoContent(Composer composer, int changed) {
        // changed & 0xb keeps bits 0, 1 and 3. The first argument is false only when the masked value
        // is 2, for example when changed is 2 or 6.
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // The remaining arguments are literals, so this content takes no input and draws the
            // same line on every run of this branch.
            DiagonalTextBackgroundKt.diagonalText("sample.user@mail.example +910000000000", 0L, 0L, 0.0f, 0.0f, 0.0f, composer, 6, 62);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getContactInfoLambda() {
        return contactInfoLambda;
    }
}
