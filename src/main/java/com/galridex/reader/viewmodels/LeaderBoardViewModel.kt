/*
 * Turns a ranked list of user sessions into leaderboard tiles and pages them six at a time. The
 * board type set through setBoardType picks each tile's score text when the list is mapped, so it
 * must be set before updateLeaderBoardItems. Tiles and the selected page are exposed as read-only
 * state flows.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galridex.reader.fragments.LeaderBoardTileData
import com.galridex.reader.models.UserSession
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LeaderBoardViewModel(application: Application) :
    AndroidViewModel(application) {
    private val leaderBoardItems = MutableStateFlow<List<LeaderBoardTileData>>(emptyList())
    private val boardType = MutableLiveData<String>()

    /**
     * Rounds down to at most two decimals with a dot separator, then appends "s": 12.349 becomes
     * "12.34s" and 3.0 becomes "3s".
     */
    private fun formatTime(averageTime: Double):String {
        val format = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.DOWN
        return format.format(averageTime).plus("s")
    }

    fun reset() {
    }

    val LeaderBoardItems: StateFlow<List<LeaderBoardTileData>>
        get() = leaderBoardItems.asStateFlow()
    val BoardType: LiveData<String> = boardType

    fun setBoardType(type: String) {
        boardType.value = type
    }

    fun updateLeaderBoardItems(leaderBoardItems: List<UserSession>) {
        // Rank comes from list position, so the incoming order is taken as the ranking and the
        // first entry gets rank 1.
        this.leaderBoardItems.value = leaderBoardItems.mapIndexed { index, item ->
            if (boardType.value == "LIVE_CLASS_LEADERBOARD") {
                // Live-class tiles show correct answers over attempts plus average time, e.g. 7
                // correct of 10 at 4.567 gives "7/10 in 4.56s".
                LeaderBoardTileData(
                    userName = item.name,
                    userIcon = item.imageUrl,
                    rank = index + 1,
                    durationOfTest = item.totalCorrectAnswers.toString()
                        .plus("/")
                        .plus(item.totalAttempts)
                        .plus(" in ")
                        .plus(formatTime(item.averageTimeTaken))
                )
            } else {
                // Other boards show only the time taken, and a null time shows as "in 0s".
                LeaderBoardTileData(
                    userName = item.name,
                    userIcon = item.imageUrl,
                    rank = index + 1,
                    durationOfTest = "in ".plus(
                        formatTime(
                            item.timeTaken ?: 0.0
                        )
                    )
                )
            }
        }
    }

    // Six tiles per page; a partial last page counts as a page.
    val pageCount: Int
        get() {
            // For 13 items, 13 / 6 gives 2 full pages, and the remainder of 1 adds a third page.
            // An empty list gives 0.
            return (LeaderBoardItems.value.size / 6) + if (LeaderBoardItems.value.size % 6 > 0) 1 else 0
        }
    private val selectedPage = MutableStateFlow(0)
    val SelectedPage: StateFlow<Int>
        get() = selectedPage.asStateFlow()

    fun setPage(i: Int) {
        // Out-of-range requests are ignored, so with no items no page can be selected. The
        // selected page is not adjusted when the items change.
        if (i in 0 until pageCount) {
            selectedPage.value = i
        }
    }
}
