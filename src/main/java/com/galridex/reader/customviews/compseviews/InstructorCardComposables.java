/*
 * Holds four composable lambdas, each wrapping a content method that draws one LeaderboardTile for
 * the same fixed entry. The methods differ only in the integer given as the third
 * LeaderBoardTileData argument, 1 to 4. The lambdas are built in static initialisers and returned
 * by getters on the singleton INSTANCE, so a caller reaches them as INSTANCE.getRating1Lambda()
 * and so on. Each content method gets the composer and changed flags from its lambda and draws the
 * tile only when composer.d returns true; otherwise it calls composer.i.
 */
package com.galridex.reader.customviews.compseviews;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.galridex.reader.fragments.LeaderBoardTileData;

import functions.BlockFunction2;

import annotations.NonNull;

public final class InstructorCardComposables {
    @NonNull
    public static final InstructorCardComposables INSTANCE = new InstructorCardComposables();
    /**
     * The four fields follow one pattern: a fixed integer, false, and a lambda that passes its two
     * arguments unchanged to the matching content method; nothing in this class reassigns them.
     */
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> rating1Lambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-453502745,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> Rating1CardContent(composer, changed));
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> rating2Lambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-1849637151,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> Rating2CardContent(composer, changed));
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> rating3Lambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(1880028246,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> Rating3CardContent(composer, changed));
    @NonNull
    private static BlockFunction2<Composer, Integer, kotlin.Unit> rating4Lambda = (BlockFunction2<Composer, Integer, kotlin.Unit>) ComposableLambdaKt.composableLambdaInstance(-1340429147,
            false, (BlockFunction2<Composer, Integer, kotlin.Unit>) (composer, changed) -> Rating4CardContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit Rating1CardContent(Composer composer, int changed) {
        // changed & 0xb keeps bits 0, 1 and 3. For changed = 2 or 6 the masked value is 2, which makes the
        // first argument to d false.
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // A new LeaderBoardTileData is built on each run of this branch; the third argument 1
            // is the only value that differs from the other three content methods, which pass 2, 3
            // and 4.
            LeaderboardTileKt.LeaderboardTile(null, new LeaderBoardTileData("Alex", "https://images.example/avatar.png", 1, "2.5"), false, composer, 0, 5);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit Rating2CardContent(Composer composer, int changed) {
        // With changed = 3, 3 & 0xb is 3, so the first argument is true and the second, 3 & 1, is
        // 1.
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            LeaderboardTileKt.LeaderboardTile(null, new LeaderBoardTileData("Alex", "https://images.example/avatar.png", 2, "2.5"), false, composer, 0, 5);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit Rating3CardContent(Composer composer, int changed) {
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            LeaderboardTileKt.LeaderboardTile(null, new LeaderBoardTileData("Alex", "https://images.example/avatar.png", 3, "2.5"), false, composer, 0, 5);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final kotlin.Unit Rating4CardContent(Composer composer, int changed) {
        if (composer.d((changed & 0xb) != 2, changed & 1)) {
            // The null first argument, the false third argument and the trailing 0 and 5 are the
            // same in all four calls.
            LeaderboardTileKt.LeaderboardTile(null, new LeaderBoardTileData("Alex", "https://images.example/avatar.png", 4, "2.5"), false, composer, 0, 5);
        } else {
            composer.i();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Each getter returns its static field directly, so every call yields the object built when
     * the class was initialised.
     */
    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getRating1Lambda() {
        return rating1Lambda;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getRating2Lambda() {
        return rating2Lambda;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getRating3Lambda() {
        return rating3Lambda;
    }

    @NonNull
    public final BlockFunction2<Composer, Integer, kotlin.Unit> getRating4Lambda() {
        return rating4Lambda;
    }
}
