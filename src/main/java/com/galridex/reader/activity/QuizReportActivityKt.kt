/*
 * Builds the Compose UI for a quiz report and for a submitted-attempt screen. QuizReportScreen
 * collects the view model's flows for attempts, selected attempt id, report and display flags, and
 * lays out a LazyColumn whose rows are added or left out according to those values. The rows are
 * an attempt bar with dropdown, view-solution and share actions, an optional HTML remark in a
 * WebView, overview score cards, and report sections drawn by other composables. Picking an
 * attempt calls viewModel.selectAttempt, and the rows read the current id back from
 * selectedAttemptIdFlow. renderTitleBar is a separate Scaffold for a submitted attempt; every
 * back, close and back-to-course action calls SingletonViewModelStoreOwner.getOrCreate() and then
 * finishes the hosting activity.
 */
package com.galridex.reader.activity

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.galridex.learn.reader.R
import com.galridex.reader.customviews.compose.AttemptReportScreen
import com.galridex.reader.customviews.compose.DifficultyLevelReportScreen
import com.galridex.reader.customviews.compose.GoalLevelReportScreen
import com.galridex.reader.customviews.compose.QuestionReportScreen
import com.galridex.reader.customviews.compose.SectionReportScreen
import com.galridex.reader.customviews.compose.performanceReportScreen
import com.galridex.reader.customviews.compose.quizLeaderboardContent
import com.galridex.reader.models.AssessmentReportResponse
import com.galridex.reader.models.AttemptDataModel
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.SingletonViewModelStoreOwner
import com.galridex.reader.viewmodels.QuizReportViewModel

/**
 * Runs performanceReportScreen with the lazy item scope as receiver; QuizReportScreen adds this
 * row only when showRank is true.
 */
@Composable
private fun renderPrimaryItem(viewModel: QuizReportViewModel, activity: QuizReportActivity?, item: LazyItemScope) {
    with(item) {
        performanceReportScreen(viewModel, activity)
    }
}

/**
 * Runs quizLeaderboardContent with the lazy item scope as receiver; QuizReportScreen adds this row
 * only when both showRank and leaderboardEnabled are true.
 */
@Composable
private fun renderSecondaryItem(viewModel: QuizReportViewModel, activity: QuizReportActivity?, item: LazyItemScope) {
    with(item) {
        quizLeaderboardContent(viewModel, activity)
    }
}

/**
 * Always the last row of the report list. Its content is drawn inside a box with a fixed height of
 * 500dp rather than one sized to its content.
 */
@Composable
private fun renderCourseSummaryItem(
    viewModel: QuizReportViewModel,
    activity: QuizReportActivity?,
    attemptId: State<String?>,
    item: LazyItemScope
) {
    with(item) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
        ) {
            // With no attempt selected, the question report gets an empty string as its attempt
            // id.
            QuestionReportScreen(viewModel, attemptId.value ?: "", activity)
        }
    }
}

/**
 * Unwraps the attempts and selected-id states and hands them to renderAttemptList, which draws
 * nothing for an empty list.
 */
@Composable
private fun renderAttemptsItem(
    viewModel: QuizReportViewModel,
    activity: QuizReportActivity?,
    attempts: State<List<AttemptDataModel>>,
    selectedId: State<String?>,
    item: LazyItemScope
) {
    val attemptList = extractAttemptList(attempts)
    // A null selection becomes an empty string, which matches no attempt, so the dropdown falls
    // back to showing the first attempt.
    val selectedAttemptId = extractSelectedAttemptId(selectedId) ?: ""
    with(item) {
        renderAttemptList(
            attmeptList = attemptList,
            selectedAttemptId = selectedAttemptId,
            viewModel = viewModel,
            activity = activity
        )
    }
}

/**
 * Adds the remark block; QuizReportScreen adds this row only when the remark text is neither null
 * nor empty.
 */
@Composable
private fun renderRemarkItem(remark: String, item: LazyItemScope) {
    with(item) {
        renderRemarkSection(remark)
    }
}

/**
 * Adds the overview score cards for the attempt currently selected in the view model.
 */
@Composable
private fun renderTipsItem(viewModel: QuizReportViewModel, item: LazyItemScope) {
    with(item) {
        renderOverviewSection(viewModel)
    }
}

/**
 * Renders the top bar for the quiz report screen.
 */
@Composable
private fun renderTopBar(title: String, context: Context) {
    TopAppBar(
        title = { renderTitleText(title) },
        navigationIcon = { renderBackButton(context) },
        backgroundColor = Color.White
    )
}

@Composable
private fun renderTitleText(title: String) {
    Text(
        text = title,
        style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    )
}

@Composable
private fun renderBackButton(context: Context) {
    // Back arrow; the contentDescription is null, so no label is given for accessibility.
    IconButton(onClick = { finishActivityFromContext(context) }) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }
}

/**
 * Notifies [SingletonViewModelStoreOwner], then finishes the activity behind [context], if any.
 */
private fun finishActivityFromContext(context: Context) {
    SingletonViewModelStoreOwner.getOrCreate()
    // The cast gives null when the context is not itself an Activity, for example a
    // ContextWrapper, and then nothing is finished.
    val activity: Activity? = context as? Activity
    activity?.finish()
}

/**
 * Shows the remark HTML in a WebView under a "Remarks" heading. A spinner is shown until the page
 * finishes loading, and only then is the WebView attached.
 */
@Composable
fun renderRemarkSection(mRemarkHtml: String) {
    val context = LocalContext.current

    val resolvedApiKey = AmplitudeUtils.getApiKey()
    val apiKey = if (resolvedApiKey.startsWith("http")) {
        resolvedApiKey
    } else {
        "https://$resolvedApiKey"
    }

    // The CSS is read again on every recomposition. use closes the reader, and with it the raw
    // resource stream, even if reading throws.
    val cssStream = context.resources.openRawResource(R.raw.course_activity_css)
    val cssContent = cssStream
        .bufferedReader()
        .use { reader -> reader.readText() }

    // Puts the raw CSS inside a style element so it can be placed in the head of the page below.
    val cssStyle = "<style type=\"text/css\">\n$cssContent\n</style>"

    // Relative image sources are resolved against the base URL
    val htmlContent = """
        <html>
        <head>
            <meta name="viewport" content="width=device-width, user-scalable=yes">
            <meta http-equiv="Content-type" content="text/html; charset=utf-8">
            $cssStyle
        </head>
        <body>
            ${mRemarkHtml.replace("src=\"/", "src=\"$apiKey/")}
        </body>
        </html>
    """.trimIndent()

    // True means the page is still loading, so the spinner shows. It starts true, and the
    // page-finished callback sets it to false.
    var expanded by remember { mutableStateOf(true) }

    // remember keeps a single WebView across recompositions, so the page loaded by the effect
    // below is the same view that AndroidView later attaches.
    val webView = remember { WebView(context) }

    // Keyed on the remark HTML. New remark text shows the spinner again and reloads the page with
    // the same base URL.
    LaunchedEffect(mRemarkHtml) {
        expanded = true
        webView.loadDataWithBaseURL(
            apiKey,
            htmlContent,
            "text/html",
            "UTF-8",
            null
        )
    }

    DisposableEffect(Unit) {
        // Set once when the composable enters the composition. When a page finishes loading, the
        // callback sets the state to false, which swaps the spinner for the WebView.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                expanded = false
            }
        }

        // Destroys the remembered WebView when this composable leaves the composition. A later
        // entry creates a new one through remember.
        onDispose { webView.destroy() }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "Remarks",
            style = TextStyle(
                color = Color(0xFF49464A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(12.dp)
        ) {
            // While loading, only the spinner is in the tree, so the WebView is not attached
            // during the first load.
            if (expanded) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp)
                )
            } else {
                // The factory returns the remembered WebView instead of creating one, and applies
                // its settings on first attach. JavaScript, file access and content access are
                // turned off. DOM storage and automatic image loading are turned on, and the view
                // draws on a hardware layer.
                AndroidView(
                    factory = { context: Context ->
                        webView.apply {
                            settings.javaScriptEnabled = false
                            settings.allowFileAccess = false
                            settings.allowContentAccess = false
                            settings.domStorageEnabled = true
                            settings.loadsImagesAutomatically = true
                            setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                )
            }
        }
    }
}

/**
 * Dropdown for picking an attempt. The label shows the attempt whose id matches the selected one
 * and falls back to the first attempt. "Select attempt" appears only when the list is empty.
 */
@Composable
fun renderAttemptDropdown(
    selected: String,
    attmepts: List<AttemptDataModel>,
    viewModel: QuizReportViewModel,
    modifier: Modifier
) {
    var expanded by remember { mutableStateOf(false) }

    // Example: with attempts A1 and A2 and selected "" or an unknown id, no id matches, so A1 is
    // shown as selected.
    val selectedItem: AttemptDataModel? =
        attmepts.firstOrNull { it.attemptId == selected } ?: attmepts.firstOrNull()

    Box(
        modifier = modifier
            .roundedBorder(1.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the label text opens the menu; the arrow icon next to it has no click handler.
            Text(
                text = selectedItem?.attemptName ?: "Select attempt",
                modifier = Modifier
                    .clickable { expanded = true }
                    .padding(8.dp),
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.width(4.dp))

            Icon(
                painter = painterResource(id = R.drawable.ic_quiz_attempt_down_arrow),
                contentDescription = "Dropdown Icon",
                modifier = Modifier
                    .size(14.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                tint = Color(0xFF1D1B1E)
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each choice closes the menu and passes the chosen attempt id to
            // viewModel.selectAttempt. The choice is also written to the error log under the tag
            // "attemptId".
            attmepts.forEach { option ->
                DropdownMenuItem(
                    onClick = {
                        expanded = false
                        viewModel.selectAttempt(option.attemptId)
                        Log.e("attemptId", option.attemptId)
                    }
                ) {
                    Text(option.attemptName, color = Color(0xFF1D1B1E))
                }
            }
        }
    }
}

/**
 * Full-size success message with a bottom button that runs onBackToCourse. It is used by
 * renderScaffoldContent, whose callback finishes the activity.
 */
@Composable
fun renderSubmittedBanner(onBackToCourse: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // The message column fills the box and centres its children both ways.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_badge_check),
                contentDescription = "Success Icon",
                modifier = Modifier.size(56.dp),
                tint = Color(0xFF45B477)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "Your attempt has been submitted!",
                color = Color(0xFF1B1D1E),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Check back later for the results.",
                color = Color(0xFF393F41),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }

        // The button is aligned to the bottom centre of the same Box, so it is drawn over the
        // lower part of the full-size column, not laid out after it.
        Button(
            onClick = onBackToCourse,
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .align(Alignment.BottomCenter),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF793AC9)
            )
        ) {
            Text("Back to course")
        }
    }
}

/**
 * Row with the attempt dropdown, a "View solution" action and, only when downloadReportFlow is
 * true, a share button.
 */
@Composable
fun renderAttemptList(
    attmeptList: List<AttemptDataModel>,
    selectedAttemptId: String,
    viewModel: QuizReportViewModel,
    activity: QuizReportActivity?
) {
    // With no attempts, nothing is drawn, so the row takes no space in the list.
    if (attmeptList.isEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row splits its width by weight after the 16dp spacers. With the share button, the
        // weights 1.75, 1.75 and 0.5 give 43.75%, 43.75% and 12.5%. Without it, the two boxes get
        // half each.
        renderAttemptDropdown(
            selected = selectedAttemptId,
            attmepts = attmeptList,
            viewModel = viewModel,
            modifier = Modifier.weight(1.75f)
        )

        Spacer(Modifier.width(16.dp))

        Box(
            modifier = Modifier
                .roundedBorder(1.dp, Color(0xFFF5EFF3))
                .background(Color.White, RoundedCornerShape(8.dp))
                .weight(1.75f),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_view_solution),
                    contentDescription = "Drawable Icon",
                    modifier = Modifier.size(16.dp)
                )

                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    "View solution", modifier = Modifier
                        .padding(8.dp)
                        .clickable {
                            // Reads the view model's selected id at click time rather than the
                            // selectedAttemptId parameter, which falls back to "". With no attempt
                            // selected, the first attempt is used, as the dropdown shows.
                            activity?.startAssessmentTask(
                                viewModel.selectedAttemptIdFlow.value ?: attmeptList.first().attemptId
                            )
                        },
                    color = Color(0xFF393F41),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        // The share box exists only while the flow's value is true; collectAsState recomposes this
        // row when the value changes.
        if (viewModel.downloadReportFlow.collectAsState().value) {
            Box(
                modifier = Modifier
                    .roundedBorder(1.dp, Color(0xFFF5EFF3))
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .weight(0.5f)
                    .padding(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                IconButton(
                    onClick = {
                        activity?.shareReportUrl()
                    },
                    modifier = Modifier.size(22.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Scaffold for a submitted attempt: a white top bar with the title and a close button, over the
 * success banner on a tinted background.
 */
@Composable
fun renderTitleBar(title: String) {
    val context = LocalContext.current
    Scaffold(
        topBar = { renderTitleContent(title, context) },
        content = { padding -> renderScaffoldContent(context, padding) }
    )
}

/**
 * Parses text of the form "obtained/total" into two floats. For example, " 7.5 / 10 " gives (7.5,
 * 10.0). Text without exactly one slash, such as "1/2/3" or "", gives (0, 0). So does text whose
 * parts are not numbers, such as "5/" or "a/b", because the NumberFormatException is caught.
 */
fun parseScore(score: String): Pair<Float, Float> {
    return try {
        val parts = score.split("/")
        if (parts.size == 2) {
            val first = parts[0].trim().toFloat()
            val second = parts[1].trim().toFloat()
            Pair(first, second)
        } else {
            Pair(0.0f, 0.0f)
        }
    } catch (e: NumberFormatException) {
        Pair(0.0f, 0.0f)
    }
}

/**
 * Renders the close header for the submitted screen.
 */
@Composable
private fun renderTitleContent(title: String, context: Context) {
    TopAppBar(
        title = { renderTitleLabel(title) },
        navigationIcon = { renderCloseButton(context) },
        backgroundColor = Color.White
    )
}

/**
 * Adds a border of the given width shaped as a rounded rectangle with the given radius (default
 * 8dp). This matches the RoundedCornerShape(8.dp) backgrounds it is paired with in this document.
 */
fun Modifier.roundedBorder(
    width: Dp,
    color: Color = Color(0xFFF5EFF3),
    radius: Dp = 8.dp,
): Modifier = this.then(
    border(
        width,
        Color(0xFFF5EFF3),
        shape = RoundedCornerShape(radius)
    )
)

@Composable
private fun renderTitleLabel(title: String) {
    Text(
        text = title,
        style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    )
}

@Composable
private fun renderCloseButton(context: Context) {
    // Close icon; like the back arrow, it has a null contentDescription.
    IconButton(onClick = {
        finishActivityFromContextAlt(context)
    }) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }
}

/**
 * Notifies [SingletonViewModelStoreOwner], then finishes the activity behind [context], if any.
 */
private fun finishActivityFromContextAlt(context: Context) {
    SingletonViewModelStoreOwner.getOrCreate()
    val activity: Activity? = context as? Activity
    activity?.finish()
}

/**
 * Renders the scaffold body of the submitted screen.
 */
@Composable
private fun renderScaffoldContent(context: Context, padding: PaddingValues) {
    // Applies the Scaffold's inner padding so the banner is not drawn under the top bar.
    Box(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .background(Color(0xFFF5EFF3))
    ) {
        renderSubmittedBanner(onBackToCourse = {
            finishActivityOnClick(context)
        })
    }
}

/**
 * Notifies [SingletonViewModelStoreOwner], then finishes the activity behind [context], if any.
 */
private fun finishActivityOnClick(context: Context) {
    SingletonViewModelStoreOwner.getOrCreate()
    val activity: Activity? = context as? Activity
    activity?.finish()
}

/**
 * Centred indeterminate spinner that fills the available space.
 */
@Composable
fun renderLoader() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Fixed-height 80dp card with a title and a value line. For score cards the value is parsed as
 * "obtained/total". When isPercentage is false, a small "marks" suffix follows the value.
 */
@Composable
fun renderCourseCard(cardItem: CardItem, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .roundedBorder(1.dp, Color(0xFFF5EFF3))
            .background(Color.White, RoundedCornerShape(8.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cardItem.title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                style = TextStyle(
                    color = Color(0xFF49464A),
                    fontFamily = FontFamily(Font(R.font.manrope_regular))
                )
            )

            Spacer(Modifier.height(8.dp))

            Row(verticalAlignment = Alignment.Bottom) {
                // Obtained and total marks, parsed from "obtained/total"
                var score = Pair(0.0f, 0.0f)
                if (cardItem.isScore) {
                    // Only score cards are parsed. A value that does not parse leaves the score at
                    // (0, 0), shown as "0.0".
                    score = parseScore(cardItem.value) ?: Pair(0.0f, 0.0f)
                }

                Text(
                    text = if (cardItem.isScore) {
                        // The number is printed with Float.toString, so "7/10" is shown as "7.0"
                        // followed by "/10.0 marks".
                        score.first.toString()
                    } else {
                        cardItem.value
                    },
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = cardItem.backgroundColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_semibold))
                    )
                )

                Spacer(Modifier.width(4.dp))

                if (!cardItem.isPercentage) {
                    Text(
                        text = if (cardItem.isScore) "/${score.second} marks" else "marks",
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 1.dp),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = Color(0xFF7A767B),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_regular))
                        )
                    )
                }
            }
        }
    }
}

/**
 * Lays out one or two cards in a row with 12dp between them, sized by each card's weight.
 */
@Composable
fun renderCardPair(card1: CardItem, card2: CardItem? = null) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // With no second card, the first is the only weighted child, so it takes the whole row
        // width.
        renderCourseCard(cardItem = card1, modifier = Modifier.weight(card1.weight))
        if (card2 != null) {
            renderCourseCard(cardItem = card2, modifier = Modifier.weight(card2.weight))
        }
    }
}

/**
 * Shows the "Overview" cards for the selected attempt. The cards are filled from the entry in
 * practiceReport.userAssessmentLevelReports whose attemptId equals the selected id.
 */
@Composable
fun renderOverviewSection(viewModel: QuizReportViewModel) {
    val reportState = viewModel.assessmentReportFlow.collectAsState()
    val attemptIdState = viewModel.selectedAttemptIdFlow.collectAsState()
    val firstReport = extractAssessmentReport(reportState)
    val aggregatedPracticeReport = firstReport.practiceReport
    // If the report has no practice report or level list, or no entry matches the selected id,
    // userAssessment is null and the fallback text is shown.
    val userAssessment = aggregatedPracticeReport?.userAssessmentLevelReports?.find {
        it.attemptId == extractAttemptId(attemptIdState)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "Overview",
            style = TextStyle(
                color = Color(0xFF49464A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )

        Spacer(Modifier.height(12.dp))

        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // Draws three rows: percentage and score, correct and incorrect, then unanswered alone
            // at full width.
            if (userAssessment != null) {
                renderCardPair(
                    CardItem(
                        title = "Percentage",
                        value = "${userAssessment.percentage ?: "--"}%",
                        backgroundColor = Color.Black,
                        isPercentage = true, isScore = false,
                        weight = 1.0f
                    ), CardItem(
                        title = "Your Score",
                        value = "${userAssessment.marksObtained}/${userAssessment.assessmentTotalMarks}",
                        backgroundColor = Color.Black,
                        isScore = true, weight = 1.0f
                    )

                )

                renderCardPair(
                    CardItem(
                        title = "Correct",
                        value = "${userAssessment.correctQuestionsMarks}",
                        backgroundColor = Color(0xFF4CAF50), weight = 1.0f
                    ),
                    CardItem(
                        title = "Incorrect",
                        value = "-${userAssessment.incorrectQuestionsMarks}",
                        backgroundColor = Color(0xFFF44336), weight = 1.0f
                    ),
                )

                renderCardPair(
                    CardItem(
                        title = "Unanswered",
                        value = "${userAssessment.skippedQuestionsMarks}",
                        backgroundColor = Color(0xFFFFC107), weight = 1.0f
                    ),
                    null
                )
            } else {
                Text("No data available for this attempt")
            }
        }
    }

}

/**
 * Returns the state's current value. When called during composition, it subscribes the caller to
 * changes in that state.
 */
private fun extractAssessmentReport(state: State<AssessmentReportResponse>): AssessmentReportResponse {
    return state.value
}

private fun extractAttemptId(state: State<String?>): String? {
    return state.value
}

/**
 * Main report screen. It collects the view model's flows as Compose state, so any change in
 * attempts, selection, report or flags recomposes the list. The optional rows are then added again
 * or left out on that pass.
 */
@Composable
fun QuizReportScreen(
    title: String,
    viewModel: QuizReportViewModel,
) {
    val context = LocalContext.current
    val attempts = viewModel.attemptsFlow.collectAsState()
    val selectedId = viewModel.selectedAttemptIdFlow.collectAsState()
    val assessmentReport by viewModel.assessmentReportFlow.collectAsState()
    val showSectionGrouping by viewModel.showSectionGroupingFlow.collectAsState()
    val showRank by viewModel.showRankFlow.collectAsState()
    val leaderboardEnabled by viewModel.leaderboardEnabledFlow.collectAsState()
    // The context is cast to QuizReportActivity for the actions that need the activity. When the
    // cast fails, activity is null and those actions do nothing.
    val activity = context as? QuizReportActivity

    var remark = viewModel.customMessage

    // Re-read the remark whenever another attempt is selected
    LaunchedEffect(selectedId.value) {
        remark = viewModel.customMessage
    }

    val selectedText = remember(remark) { remark }

    // The top bar's back button finishes the activity in the same way as the close button on the
    // submitted screen.
    Scaffold(
        topBar = { renderTopBar(title, context) },
        content = { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color(0xFFF5EFF3))
            ) {
                // Rows in order: the attempt bar; the remark, if non-empty; the overview; the
                // attempt report; sections, if grouping is on and a section report exists; goal
                // and difficulty reports, if present; rank and leaderboard, if enabled; and last,
                // the question report. Each optional row comes with its own 16dp spacer item, so a
                // row that is left out also leaves no gap.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    content = {
                        item { renderAttemptsItem(viewModel, activity, attempts, selectedId, this) }
                        if (!selectedText.isNullOrEmpty()) {
                            item { Spacer(modifier = Modifier.height(16.dp)) }
                            item { renderRemarkItem(selectedText, this) }
                        }
                        item { Spacer(modifier = Modifier.height(16.dp)) }
                        item { renderTipsItem(viewModel, this) }
                        item { Spacer(modifier = Modifier.height(16.dp)) }
                        item { AttemptReportScreen(viewModel, extractSelectedAttemptId(selectedId) ?: "") }
                        if (showSectionGrouping &&
                            assessmentReport.practiceReport?.sectionLevelReport != null
                        ) {
                            // Requires both the showSectionGrouping flag and a non-null
                            // sectionLevelReport; either one missing leaves out the spacer and the
                            // section.
                            item { Spacer(modifier = Modifier.height(16.dp)) }
                            item { SectionReportScreen(viewModel, extractSelectedAttemptId(selectedId) ?: "") }
                        }

                        if (assessmentReport.practiceReport?.userGoalLevelReports != null) {
                            // Added only when the practice report has goal-level reports; a null
                            // practiceReport also leaves this row out.
                            item { Spacer(modifier = Modifier.height(16.dp)) }
                            item { GoalLevelReportScreen(viewModel, extractSelectedAttemptId(selectedId) ?: "") }
                        }
                        if (assessmentReport.practiceReport?.difficultyLevelReports != null) {
                            // Added only when the practice report has difficulty-level reports; a
                            // null practiceReport also leaves this row out.
                            item { Spacer(modifier = Modifier.height(16.dp)) }
                            item { DifficultyLevelReportScreen(viewModel, extractSelectedAttemptId(selectedId) ?: "") }
                        }
                        if (showRank) {
                            // The leaderboard check sits inside the rank check, so
                            // leaderboardEnabled has no effect while showRank is false.
                            item { Spacer(modifier = Modifier.height(16.dp)) }
                            item { renderPrimaryItem(viewModel, activity, this) }
                            if (leaderboardEnabled) {
                                item { Spacer(modifier = Modifier.height(16.dp)) }
                                item { renderSecondaryItem(viewModel, activity, this) }
                            }
                        }
                        item { Spacer(modifier = Modifier.height(16.dp)) }
                        item { renderCourseSummaryItem(viewModel, activity, selectedId, this) }
                    }

                )

            }
        }
    )
}

/**
 * Returns the current value of the attempts state. Called during composition, the read subscribes
 * the caller to changes in the list.
 */
private fun extractAttemptList(state: State<List<AttemptDataModel>>): List<AttemptDataModel> {
    return state.value
}

/**
 * Returns the current selected id, which may be null. Callers in this document turn null into an
 * empty string.
 */
private fun extractSelectedAttemptId(state: State<String?>): String? {
    return state.value
}
