/*
 * Provides two composable lambdas on the singleton INSTANCE. One content draws nothing; the other
 * draws SectionSummaryBottomSheetKt.SectionSummary with a fixed title and five
 * QuestionsStatusValue entries, one for each QuestionStatus constant. Both contents take the
 * composer and changed flags from their lambda and test them through composer.d.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.BlockFunction2;

import annotations.NonNull;

public final class QuestionStatusSummaryComposables {
    @NonNull
    public static final QuestionStatusSummaryComposables INSTANCE = new QuestionStatusSummaryComposables();
    /**
     * Both lambda fields are set in static initialisers and returned as they are by the getters.
     */
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> emptyLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-1538999645,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> EmptyContent(composer, changed));
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> summaryLambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(1617973666,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> SummaryContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit EmptyContent(Composer composer, int changed) {
        // Renders nothing; only skips the group when execution is not needed
        if (!composer.d((changed & 0xb) != 2, changed & 1)) {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit SummaryContent(Composer composer, int changed) {
        // This is the same mask test as the other contents. With changed = 6, 6 & 0xb is 2, so the
        // first argument is false.
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // Each QuestionStatus constant appears once, paired with the counts 2 to 6 in
            // ascending order; the array goes through f0_2.Q before reaching SectionSummary.
            SectionSummaryBottomSheetKt.SectionSummary(null, "VARC Summary", kotlin.collections.f0_2.Q(new QuestionsStatusValue[]{new QuestionsStatusValue(2, QuestionStatus.ANSWERED_QUESTION), new QuestionsStatusValue(3, QuestionStatus.NOT_VISITED_QUESTION), new QuestionsStatusValue(4, QuestionStatus.NOT_ANSWERED_QUESTION), new QuestionsStatusValue(5, QuestionStatus.MARKED_FOR_REVIEW_QUESTION), new QuestionsStatusValue(6, QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION)}), composer, 48, 1);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getEmptyLambda() {
        return emptyLambda;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getSummaryLambda() {
        return summaryLambda;
    }
}
