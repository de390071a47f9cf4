/*
 * Composable preview lambdas that build a sample in-person meeting screen from fixed resources and
 * empty callbacks. previewScreen hosts a Scaffold that takes previewTopBar as its top bar,
 * previewBottomBar as its bottom bar and previewContent as its body, so the three pieces are wired
 * together only there. No state is shared between them. Each list, title and status bean is
 * rebuilt inside its own lambda whenever that lambda composes, which is also what lets
 * stringResource run in a composable context.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import us.zoom.meeting.inperson.data.ZmStatusBarItem
import us.zoom.meeting.inperson.data.ZmTitleBarItem
import us.zoom.meeting.inperson.data.ZmToolbarBtnItem
import us.zoom.proguard.MiniBottomBarState

/**
 * Two status items are built, one for recording and one for the AI companion, each with an empty
 * action; the title's back and more handlers are empty too.
 */
val previewTopBar: @Composable () -> Unit =
    {
        val items =
            mutableListOf<ZmStatusBarItem>().apply {
                add(
                    ZmStatusBarItem(
                        iconRes = us.zoom.videomeetings.R.drawable.zm_ic_status_rec_stopped_vector,
                        nameRes = us.zoom.videomeetings.R.string.zm_record_status_recording,
                        onItemAction = {},
                    ),
                )
                add(
                    ZmStatusBarItem(
                        iconRes = us.zoom.videomeetings.R.drawable.zm_ic_status_aic_vector,
                        nameRes = us.zoom.videomeetings.R.string.zm_ai_companion_576027,
                        onItemAction = {},
                    ),
                )
            }

        TopBar(
            modifier = Modifier,
            titleItem =
                ZmTitleBarItem(
                    title = stringResource(us.zoom.videomeetings.R.string.zm_personal_meeting_title_801548),
                    onBackClicked = {},
                    onMoreClicked = {},
                ),
            statusItem = items,
        )
    }

/**
 * The button item passes iconRes and nameRes by name, then a boolean, the end-meeting string and
 * an empty lambda by position, which Kotlin allows because the named arguments sit in their own
 * positions. The trailing true passed to ZmMiniBottomBar binds by position in the same way. The
 * bottom items come from a spread 50-element array, and the duration is fixed at 67.
 */
val previewBottomBar: @Composable () -> Unit =
    {
        val statusBean =
            MiniBottomBarState.StatusBean(
                meetingTopic = stringResource(us.zoom.videomeetings.R.string.zm_personal_meeting_title_801548),
                contentDescriptionRes = us.zoom.videomeetings.R.string.zm_accessibility_text_f2f_meeting_pip_801548,
                zmRecordingMiddleBtn =
                    ZmToolbarBtnItem(
                        iconRes = us.zoom.videomeetings.R.drawable.zm_ic_resume_meeting_vector,
                        nameRes = us.zoom.videomeetings.R.string.zm_record_btn_resume,
                        true,
                        us.zoom.videomeetings.R.string.zm_btn_end_meeting,
                        {},
                    ),
            )
        // Sample sequence 1..10 repeated five times
        val list =
            listOf<Int>(*arrayOf<Int>(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10))

        ZmMiniBottomBar(
            statusBean = statusBean,
            duration = 67L,
            bottomItems = list,
            isControlBtnShow = true,
            true,
        )
    }

/**
 * Applying the Scaffold's inner padding keeps the text out of the space taken by the top and
 * bottom bars.
 */
val previewContent: @Composable (PaddingValues) -> Unit =
    { innerPadding ->
        Text(
            text = "Hello, World!",
            modifier =
                Modifier.padding(innerPadding),
            color = Color.Black,
            fontSize = 24.sp,
        )
    }

/**
 * The Box supplies the white backdrop, and the Scaffold's transparent container color lets that
 * white show through instead of the theme background.
 */
val previewScreen: @Composable () -> Unit =
    {
        Box(
            Modifier.fillMaxSize()
                .background(Color.White),
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = previewTopBar,
                bottomBar = previewBottomBar,
                containerColor = Color.Transparent,
                content = previewContent,
            )
        }
    }
