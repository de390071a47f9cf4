/*
 * Wraps QuizSummaryScreenBodyKt.QuizSummaryScreenBody in a composable lambda that the singleton
 * INSTANCE hands out through getQuizSummaryLambda. The content passes Modifier.Companion, a
 * section label, false, and a list of seven label-and-value pairs. That list is built afresh on
 * each run of the drawing branch.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.galridex.reader.models.QuizSummaryModelValue;

import functions.BlockFunction2;

import annotations.NonNull;

public final class QuizSummaryComposables {
    @NonNull
    public static final QuizSummaryComposables INSTANCE = new QuizSummaryComposables();
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> quizSummaryLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-827222155,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> QuizSummaryContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit QuizSummaryContent(Composer composer, int changed) {
        // For changed = 10 the masked value is 10, so the first argument is true and the second,
        // 10 & 1, is 0.
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // Every row value is a literal string, so changing a count means editing it here; the
            // rows keep their array order after passing through f0_2.Q.
            QuizSummaryScreenBodyKt.QuizSummaryScreenBody(Modifier.Companion, "VARC", false, kotlin.collections.f0_2.Q(new QuizSummaryModelValue[]{new QuizSummaryModelValue("Section name", "VARC"), new QuizSummaryModelValue("No. of Questions", "12"), new QuizSummaryModelValue("Answered", "4"), new QuizSummaryModelValue("Not answered", "1"), new QuizSummaryModelValue("Marked for review", "0"), new QuizSummaryModelValue("Answered & Marked for review (will be evaluated)", "2"), new QuizSummaryModelValue("Not visited", "8")}), composer, 54, 4);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getQuizSummaryLambda() {
        return quizSummaryLambda;
    }
}
