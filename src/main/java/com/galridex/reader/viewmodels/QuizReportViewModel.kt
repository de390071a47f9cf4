/*
 * Loads a quiz report and the first leaderboard page for one assessment, derives attempts,
 * questions, display flags and summary leaderboard rows from them, and publishes everything as
 * StateFlow, LiveData and Compose state for the screen. setCourseAndAssessment, and setUserInfo or
 * setMinPercentage where they matter, are meant to come before fetchQuizData or fetchQuizData2,
 * because the request options and the practice branch read what they store. With the practice flag
 * on, a successful report has its liveReport copied into practiceReport, and the attempt list,
 * question loading and percentages then read practiceReport. Display settings come from keys in
 * the assessment's questionResObject JSON. The selected attempt id links the question list to the
 * custom message.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.customviews.compose.applyAttemptResults
import com.galridex.reader.customviews.compose.markQuestions
import com.galridex.reader.customviews.compose.parseJsonObject
import com.galridex.reader.customviews.compose.parseQuestions
import com.galridex.reader.models.AssessmentReportResponse
import com.galridex.reader.models.AttemptDataModel
import com.galridex.reader.models.QuizLeaderboardData
import com.galridex.reader.models.QuizLeaderboardResponse
import com.galridex.reader.models.QuizQuestionData
import com.galridex.reader.models.UserAssessmentLevelReportData
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import events.SingleEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QuizReportViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Questions for the selected attempt; loadQuestionReports sets this and _questionsLiveData
     * together to the same list.
     */
    private val _questions = MutableStateFlow<List<QuizQuestionData>>(emptyList())
    val questionsFlow: StateFlow<List<QuizQuestionData>>
        get() = _questions.asStateFlow()

    /**
     * One label per attempt, oldest first, as built by buildAttemptList; fetchQuizData then
     * selects the last one.
     */
    private val _attempts = MutableStateFlow<List<AttemptDataModel>>(emptyList())
    val attemptsFlow: StateFlow<List<AttemptDataModel>>
        get() = _attempts.asStateFlow()

    /**
     * The current server page of entries, replaced as a whole on every successful leaderboard
     * response.
     */
    private val _leaderboardEntries = MutableStateFlow<List<QuizLeaderboardData>>(emptyList())
    val leaderboardEntriesFlow: StateFlow<List<QuizLeaderboardData>>
        get() = _leaderboardEntries.asStateFlow()

    /**
     * Summary rows that addUserEntry, addAverageEntry and markTopperEntry each append to;
     * sortLeaderboard only reorders it, and no method here empties it, so calling those methods
     * again adds more rows.
     */
    private val _displayedLeaderboard = MutableStateFlow<List<QuizLeaderboardData>>(emptyList())
    val displayedLeaderboardFlow: StateFlow<List<QuizLeaderboardData>>
        get() = _displayedLeaderboard.asStateFlow()

    /**
     * Null until selectAttempt runs; customMessage and loadQuestionReports match attempts against
     * it.
     */
    private val _selectedAttemptId = MutableStateFlow<String?>(null)
    val selectedAttemptIdFlow: StateFlow<String?>
        get() = _selectedAttemptId

    /**
     * An empty value is read as a practice template, so the user and average rows show percentage
     * instead of percentile; only applyQuizTemplateSettings writes it.
     */
    private val _quizTemplateType = MutableStateFlow("")
    val quizTemplateTypeFlow: StateFlow<String>
        get() = _quizTemplateType

    /**
     * Starts with a null payload, so every reader goes through safe calls or !! until a report
     * fetch succeeds.
     */
    private val _assessmentReport = MutableStateFlow(AssessmentReportResponse(null))
    val assessmentReportFlow: StateFlow<AssessmentReportResponse>
        get() = _assessmentReport.asStateFlow()

    private val _leaderboardResponse = MutableStateFlow(QuizLeaderboardResponse(null))
    val leaderboardResponseFlow: StateFlow<QuizLeaderboardResponse>
        get() = _leaderboardResponse.asStateFlow()

    /**
     * Both holders start true; fetchQuizData resets both in its finally block, while
     * fetchQuizData2 touches only the LiveData.
     */
    private val _loading = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = _loading
    private val _loadingLiveData = MutableLiveData(true)
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    /**
     * Defaults to true, matching the fallback used when the template JSON lacks the leaderboard
     * key.
     */
    private val _leaderboardEnabled = MutableStateFlow(true)
    val leaderboardEnabledFlow: StateFlow<Boolean> = _leaderboardEnabled

    private val _downloadReport = MutableStateFlow(true)
    val downloadReportFlow: StateFlow<Boolean> = _downloadReport

    /**
     * Both ids are sent as request options by every fetch, and they stay empty until
     * setCourseAndAssessment runs.
     */
    private val _courseId = MutableStateFlow("")
    val courseId: StateFlow<String> = _courseId

    private val _assessmentId = MutableStateFlow("")
    val assessmentId: StateFlow<String> = _assessmentId

    /**
     * When true, successful report fetches copy liveReport into practiceReport.
     */
    private val _practiceReport = MutableStateFlow(false)
    val practiceReportFlow: StateFlow<Boolean> = _practiceReport

    private val _showSectionGrouping = MutableStateFlow(false)
    val showSectionGroupingFlow: StateFlow<Boolean> = _showSectionGrouping

    private val _showRank = MutableStateFlow(false)
    val showRankFlow: StateFlow<Boolean> = _showRank

    /**
     * Sum of maxQuestions over the section groups; left at its last value when grouping is off.
     */
    private val _sectionQuestionCount = MutableStateFlow(0)
    val sectionQuestionCountFlow: StateFlow<Int> = _sectionQuestionCount

    /**
     * 1-based page number, changed only after a leaderboard page arrives.
     */
    private val _currentPage = mutableStateOf(1)
    val currentPageState: State<Int> = _currentPage

    private val _questionsLiveData = MutableLiveData<List<QuizQuestionData>>()
    val questionsLiveData: LiveData<List<QuizQuestionData>>
        get() = _questionsLiveData

    /**
     * Written only by updateBelowThreshold.
     */
    private val _belowThresholdEvent = SingleEvent<Boolean>()
    val belowThresholdEvent: LiveData<Boolean>
        get() = _belowThresholdEvent

    /**
     * Stored by setUserInfo and copied only into the "You" row.
     */
    private var userName = ""
    private var userId = ""

    /**
     * Returns an empty string unless "galridex:showCustomMessages" is true. The selected attempt's
     * percentage, floored at 0, is checked against each inclusive min..max range. For example,
     * 72.5 with ranges 0–72 and 73–100 matches neither, so the result is empty.
     */
    val customMessage: String
        get() {
            val questionResObject = _assessmentReport.value.assessment?.questionResObject
            // A null questionResObject turns into the text "null" through Kotlin's nullable
            // toString before it is parsed.
            val jsonObject = parseJsonObject(questionResObject.toString())
            val showCustomMessages = jsonObject.optBoolean("galridex:showCustomMessages", false)
            if (showCustomMessages) {
                var currPer = findCurrentAttemptPercentage()
                // findCurrentAttemptPercentage gives 0.0 when no attempt matches; a negative value
                // is also raised to 0 so it can still fall into a range that starts at 0.
                if (currPer < 0) {
                    currPer = 0.0
                }

                val customMessagesArray = jsonObject.getJSONArray("galridex:customMessages")
                for (i in 0 until customMessagesArray.length()) {
                    val messageObject = customMessagesArray.getJSONObject(i)
                    // A missing min or max becomes 0, so an entry with neither key matches only a
                    // percentage of exactly 0.
                    val min = messageObject.optInt("min", 0)
                    val max = messageObject.optInt("max", 0)
                    // The first matching entry wins, so overlapping ranges resolve in array order.
                    if (currPer >= min && currPer <= max) {
                        return messageObject.optString("msg", "")
                    }
                }
            }

            return ""
        }

    /**
     * Builds the "Avg" row from liveReport's average performance data, with zero for every missing
     * field; liveReport must be non-null or !! throws.
     */
    private fun addAverageEntry() {
        val assessmentReportData = _assessmentReport.value.liveReport!!
        val averagePerformanceReports = assessmentReportData.averagePerformanceReports
        val practiceReport: Boolean = _quizTemplateType.value.isEmpty()
        val averageEntry = QuizLeaderboardData().apply {
            type = "Avg"
            marksObtained = averagePerformanceReports?.marksObtained ?: 0.0
            percentile = if (practiceReport) {
                averagePerformanceReports?.percentage ?: 0.0
            } else {
                averagePerformanceReports?.percentile ?: 0.0
            }
            totalTime = averagePerformanceReports?.totalTime?.toLong() ?: 0L
            correctQuestions = averagePerformanceReports?.correctQuestions?.toInt() ?: 0
            incorrectQuestions = averagePerformanceReports?.incorrectQuestions?.toInt() ?: 0
            skippedQuestions = averagePerformanceReports?.skippedQuestions?.toInt() ?: 0
            accuracy = averagePerformanceReports?.accuracy ?: 0.0
        }
        _displayedLeaderboard.value += averageEntry
    }

    /**
     * Builds the "You" row from the first user-level report in liveReport, not from the selected
     * attempt; a null rank becomes 0, and the list must have at least one report.
     */
    private fun addUserEntry(rank: Int?) {
        val assessmentReportData = _assessmentReport.value.liveReport!!
        val attemptData = assessmentReportData.userAssessmentLevelReports!![0]
        val practiceReport: Boolean = _quizTemplateType.value.isEmpty()
        val userEntry = QuizLeaderboardData().apply {
            type = "You"
            this.userId = this@QuizReportViewModel.userId
            this.rank = rank ?: 0
            fname = userName
            marksObtained = attemptData.marksObtained
            percentile = if(practiceReport) attemptData.percentage else attemptData.percentile
            totalTime = attemptData.totalTime.toLong()
            correctQuestions =attemptData.correctQuestions.toInt()
            incorrectQuestions = attemptData.incorrectQuestions.toInt()
            skippedQuestions = attemptData.skippedQuestions?.toInt() ?: 0
            accuracy = attemptData.accuracy}
        _displayedLeaderboard.value += userEntry
    }

    /**
     * Treats the first entry of the current leaderboard page as the topper. apply edits that
     * element in place, so the object in _leaderboardEntries and the appended row are the same
     * instance. An empty page adds nothing.
     */
    fun markTopperEntry() {
        val currentList = _leaderboardEntries.value
        if (currentList.isNotEmpty()) {
            currentList[0].apply {
                percentile = 100.0
                type = "Topper"
                // Replaces a null time with zero so the row always carries a number.
                totalTime = totalTime ?: 0L
                accuracy = calculateAccuracy(this)
            }.let {
                _displayedLeaderboard.value += it
            }
        }
    }

    /**
     * Skipped questions are left out and the division is done on integers before conversion: 2
     * correct and 1 incorrect give 200 / 3 = 66, so 66.0. No attempts give 0.0.
     */
    private fun calculateAccuracy(itemData: QuizLeaderboardData?): Double {
        val correct = itemData?.correctQuestions ?: 0
        val incorrect = itemData?.incorrectQuestions ?: 0
        val totalAttempts = correct + incorrect
        return if (totalAttempts > 0) (correct * 100 / totalAttempts).toDouble() else 0.0
    }

    /**
     * 0.0 when no report in practiceReport has the selected attempt id or its percentage is null.
     */
    private fun findCurrentAttemptPercentage(): Double {
        return _assessmentReport.value.practiceReport?.userAssessmentLevelReports?.find { hit ->
            hit.attemptId == _selectedAttemptId.value
        }?.percentage ?: 0.0
    }

    /**
     * Starts the report and leaderboard requests together with async, so they overlap, then awaits
     * the report first. The report uses the assessmentId argument as its path value, while the
     * leaderboard uses the stored id. Any exception, including a failed !!, is caught and logged,
     * and finally clears both loading flags.
     */
    fun fetchQuizData(assessmentId: String, index: Int, isUserLoggedIn: Boolean) {
        viewModelScope.launch {
            _loading.value = true
            _loadingLiveData.value = true
            try {
                val apiInterface = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)

                val assessmentResponseDeferred = async {
                    val options = hashMapOf<String, String>(
                        "assessmentId" to (_assessmentId.value),
                        "courseId" to (_courseId.value)
                    )
                    apiInterface.fetchQuizReportDetail(assessmentId, options)
                }

                val leaderboardResponseDeferred = async {
                    val options = hashMapOf<String, String>(
                        "assessmentId" to (_assessmentId.value),
                        "courseId" to (_courseId.value),
                        "limit" to "5",
                        "skip" to "0"
                    )
                    apiInterface.fetchQuizLeaderboardDetail(_assessmentId.value, options)
                }

                val assessmentResponseResult = assessmentResponseDeferred.await()
                val leaderboardResponseResult = leaderboardResponseDeferred.await()

                when (assessmentResponseResult) {
                    is NetworkResponse.Success -> {

                        Log.e("quizReport api response",  "success")
                        _assessmentReport.value = assessmentResponseResult.body!!
                        if(_practiceReport.value == true){
                            _assessmentReport.value.practiceReport = _assessmentReport.value.liveReport
                            // Has to come before addUserEntry and addAverageEntry, since both read
                            // the template type it sets to pick percentage or percentile.
                            applyQuizTemplateSettings()
                            addUserEntry(_assessmentReport.value.liveReport?.rank)
                            addAverageEntry()
                        }

                        updateDownloadReportFlag()

                        // Requires practiceReport and its user-level reports to be non-null;
                        // without the practice flag, practiceReport is whatever the server body
                        // held.
                        val attemptsList =
                            buildAttemptList(_assessmentReport.value.practiceReport!!.userAssessmentLevelReports!!)
                        _attempts.value = attemptsList
                        // The list is sorted oldest first, so the last item is the newest attempt;
                        // an empty list throws here and lands in the catch below. selectAttempt
                        // also loads that attempt's questions.
                        selectAttempt(_attempts.value[_attempts.value.size - 1].attemptId)

                        applySectionGrouping()

                        loadQuestionReports()
                    }

                    else -> {

                        Log.e("quizReport api response",  "error")

                    }
                }

                // Handled whatever the report outcome was. No topper row is added here;
                // markTopperEntry reads these entries when called separately.
                when (leaderboardResponseResult) {
                    is NetworkResponse.Success -> {
                        _leaderboardResponse.value = leaderboardResponseResult.body!!
                        _leaderboardEntries.value = _leaderboardResponse.value.data!!
                    }

                    else -> {
                        Log.e("quizLeaderboard api response", "error")

                    }
                }

            } catch (e: Exception) {
                Log.e("fetchQuizData", "Error: ${e.localizedMessage}")
            } finally {
                _loading.value = false
                _loadingLiveData.value = false
            }
        }
    }

    /**
     * Makes the same two parallel requests, but a successful report is only stored (with the
     * practice copy) and checked against the threshold; attempts, questions and summary rows are
     * not built, and only the LiveData loading flag changes.
     */
    fun fetchQuizData2(assessmentId: String, index: Int, isUserLoggedIn: Boolean) {
        viewModelScope.launch {
            _loadingLiveData.value = true

            try {
                val apiInterface = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)

                val assessmentResponseDeferred = async {
                    val options = hashMapOf<String, String>("assessmentId" to _assessmentId.value, "courseId" to _courseId.value)
                    apiInterface.fetchQuizReportDetail(assessmentId, options)
                }

                val leaderboardResponseDeferred = async {
                    val options = hashMapOf<String, String>("assessmentId" to _assessmentId.value, "courseId" to _courseId.value, "limit" to "5", "skip" to "0")
                    apiInterface.fetchQuizLeaderboardDetail(_assessmentId.value, options)
                }

                val assessmentResponseResult = assessmentResponseDeferred.await()
                val leaderboardResponseResult = leaderboardResponseDeferred.await()

                when (assessmentResponseResult) {
                    is NetworkResponse.Success -> {

                        Log.e("quizReport api response",  "success")
                        _assessmentReport.value = assessmentResponseResult.body!!
                        if(_practiceReport.value == true){
                            _assessmentReport.value.practiceReport = _assessmentReport.value.liveReport
                        }

                        // Needs practiceReport with user-level reports; a missing list throws and
                        // is caught below.
                        updateBelowThreshold()
                    }

                    else -> {

                        Log.e("quizReport api response",  "error")

                    }
                }

                when (leaderboardResponseResult) {
                    is NetworkResponse.Success -> {
                        _leaderboardResponse.value = leaderboardResponseResult.body!!
                        _leaderboardEntries.value = _leaderboardResponse.value.data!!
                    }

                    else -> {
                        Log.e("quizLeaderboard api response", "error")

                    }
                }

            } catch (e: Exception) {
                Log.e("fetchQuizData", "Error: ${e.localizedMessage}")
            }
            finally {
                _loadingLiveData.value = false
            }
        }
    }

    /**
     * page is passed as the "skip" offset, a record count. setCurrentPage converts page numbers
     * into it. The page number follows the offset once entries arrive. Any exception is logged
     * and the current entries and page stay as they are.
     */
    fun fetchQuizLeaderboardDetail(page: Int) {
        viewModelScope.launch {
            try {
                val apiInterface = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)

                // A limit of 5 matches the page size that setCurrentPage and the page calculation
                // below assume.
                val options = hashMapOf<String, String>("assessmentId" to (_assessmentId.value), "courseId" to (_courseId.value), "limit" to "5", "skip" to page.toString())

                when (val leaderboardResponseResult =
                    apiInterface.fetchQuizLeaderboardDetail(_assessmentId.value, options)) {
                    is NetworkResponse.Success -> {
                        _leaderboardResponse.value = leaderboardResponseResult.body!!
                        _leaderboardEntries.value = _leaderboardResponse.value.data!!
                        // Turns the record offset back into a page number: skip 10 gives 10 / 5 +
                        // 1 = 3.
                        _currentPage.value = page / 5 + 1
                    }

                    is NetworkResponse.ApiError -> {
                        // Other NetworkResponse outcomes match neither branch and pass without a
                        // log.
                        Log.e("quizReport api response", "error")
                    }
                }

            } catch (e: Exception) {
                Log.e("fetchQuizLeaderboardDetail", "Error: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Sorts by creation date ascending; with sortedBy, a null date compares lower than any date,
     * so those reports come first. Labels are 1-based in that order: three reports give "Attempt
     * 1" for the oldest through "Attempt 3" for the newest. The input list is not changed.
     */
    fun buildAttemptList(userReportData: List<UserAssessmentLevelReportData>): List<AttemptDataModel> {
        val attemptsListSorted =
            userReportData.sortedBy { it.createdDate?.date }.mapIndexed { attemptsReportVar, attemptsReportVal ->
                AttemptDataModel(
                    attemptsReportVal.attemptId, "Attempt ${attemptsReportVar + 1}"
                )
            }
        return attemptsListSorted
    }

    fun getLatestAttempt(userReportData: List<UserAssessmentLevelReportData>): UserAssessmentLevelReportData {
        // The last item after an ascending sort is the newest; an empty list throws
        // IndexOutOfBoundsException.
        return userReportData.sortedBy { it.createdDate?.date }[userReportData.size - 1]
    }

    fun loadQuestionReports() {

        // Finds the question-level report for the selected attempt; if none matches, the !! below
        // throws, and a direct caller such as selectAttempt gets that exception.
        val attemptData =
            _assessmentReport.value.practiceReport!!.userQuestionLevelReports?.find { hit -> hit.attemptId == _selectedAttemptId.value }

        Log.e("ASSESSMENT", _assessmentReport.value.assessment.toString())
        val question = parseQuestions(_assessmentReport.value.assessment?.questionResObject)
        // Answers from the attempt are laid over the parsed questions first, then the correct and
        // incorrect id lists mark each question.
        val updatedWithAttempt = applyAttemptResults(attemptData!!.userQuestionReport, question)
        val finished = markQuestions(
            updatedWithAttempt,
            attemptData.correctQuestionIds,
            attemptData.incorrectQuestionIds
        )
        _questionsLiveData.value = finished
        _questions.value = finished


    }

    fun findQuestionById(quesId: String): QuizQuestionData? {
        // Reads the LiveData copy, so this is null before the first load and then searches the
        // last published list.
        return questionsLiveData.value?.find { question -> question.id == quesId }
    }


    /**
     * Pages are 1-based with 5 entries each, so page 1 skips 0 and page 3 skips 10. The page
     * number changes only when the entries arrive.
     */
    fun setCurrentPage(page: Int) {
        if (page == 1) {
            fetchQuizLeaderboardDetail(0)
        } else {
            fetchQuizLeaderboardDetail((page - 1) * 5)
        }
    }

    /**
     * 0.0 means no threshold: updateBelowThreshold then reports false without reading any report.
     */
    private var minPercentage: Double = 0.0

    fun setMinPercentage(percentage: Double) {
        minPercentage = percentage
    }

    /**
     * Must run before a fetch, because the requests and the practice branch read these values.
     */
    fun setCourseAndAssessment(courseId: String, assessmentId: String, practiceReport: Boolean) {
        _courseId.value = courseId
        _assessmentId.value = assessmentId
        _practiceReport.value = practiceReport
    }

    /**
     * Called only from the practice branch of fetchQuizData; otherwise the template type stays
     * empty and the leaderboard flag keeps its default.
     */
    fun applyQuizTemplateSettings() {
        val jsonObject =
            parseJsonObject(_assessmentReport.value.assessment?.questionResObject.toString())
        _quizTemplateType.value = jsonObject.optString("galridex:quizTemplateType", "")
        _leaderboardEnabled.value = jsonObject.optBoolean("galridex:leaderboard", true)
    }

    fun applySectionGrouping() {
        val jsonObject =
            parseJsonObject(_assessmentReport.value.assessment?.questionResObject.toString())
        // Rank display is read here too, whether or not grouping is on.
        _showSectionGrouping.value = jsonObject.optBoolean("galridex:showSectionGrouping", false)
        _showRank.value = jsonObject.optBoolean("galridex:showRank", false)
        if (_showSectionGrouping.value) {
            val sectionGroupingArray = jsonObject.optJSONArray("galridex:SectionGrouping")

            // Example: groups with maxQuestions 10, 15 and one without the key sum to 25.
            var sum = 0
            for (i in 0 until sectionGroupingArray.length()) {
                val item = sectionGroupingArray.optJSONObject(i)
                sum += item?.optInt("maxQuestions", 0) ?: 0
            }
            _sectionQuestionCount.value = sum
        }
    }

    /**
     * Call before fetchQuizData so the "You" row carries these values.
     */
    fun setUserInfo(userIdValue: String, userNameValue: String) {
        this.userId = userIdValue
        this.userName = userNameValue
    }

    // Emits true when the latest attempt scored below the minimum percentage
    fun updateBelowThreshold() {
        if (minPercentage == 0.0) {
            _belowThresholdEvent.value = false
            return
        }

        var latestAttemptPercentage = 0.0

        val practiceReport = _assessmentReport.value.practiceReport

        // Uses the newest attempt by creation date, not the selected one; a null report list makes
        // !! throw.
        val latestAttempt = getLatestAttempt(practiceReport?.userAssessmentLevelReports!!)
        latestAttemptPercentage = latestAttempt.percentage ?: 0.0

        _belowThresholdEvent.value = latestAttemptPercentage < minPercentage
    }

    fun sortLeaderboard() {
        // The two branches differ only in whether "topper" gets its own rank. Types are compared
        // in lower case, and a null type takes the last rank. sortedWith is stable, so rows with
        // equal rank keep their order; for example [Avg, You] becomes [You, Avg].
        val sortedList = if (_displayedLeaderboard.value.size == 2) {
            // When size is exactly two, sort so that "You" is first, then "Avg"
            _displayedLeaderboard.value.sortedWith(
                compareBy {
                    when (it.type?.lowercase()) {
                        "you" -> 0
                        "avg" -> 1
                        else -> 2
                    }
                }
            )
        } else {
            // Default sorting when size is not 2:
            _displayedLeaderboard.value.sortedWith(
                compareBy {
                    when (it.type?.lowercase()) {
                        "you" -> 0
                        "avg" -> 1
                        "topper" -> 2
                        else -> 3
                    }
                }
            )
        }

        // Assign the sorted list back to the displayed leaderboard state.
        _displayedLeaderboard.value = sortedList
    }


    /**
     * The id is set first because loadQuestionReports looks up the attempt by it; questions reload
     * at once, and customMessage uses the new id the next time it is read.
     */
    fun selectAttempt(attemptId: String) {
        _selectedAttemptId.value = attemptId
        loadQuestionReports()
    }

    /**
     * Reports a time and a video seek time for an item with apiVersion fixed at 2; neither
     * response branch does anything with the result.
     */
    fun updateTime(courseId: String, itemId: String, time: String, seekTime: String) {
        viewModelScope.launch {
            val apiInterface = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            val options = hashMapOf<String, String>(
                "itemId" to itemId,
                "time" to time,
                "apiVersion" to "2",
                "videoSeekTime" to seekTime
            )
            // The response is not used
            when (val result = apiInterface.updateTime(courseId, options)) {
                is NetworkResponse.Success -> {
                }
                is NetworkResponse.ApiError -> {
                }
            }
        }
    }

    private fun updateDownloadReportFlag() {
        val jsonObject = parseJsonObject(_assessmentReport.value.assessment?.questionResObject.toString())
        // Missing key means download stays enabled.
        _downloadReport.value = jsonObject.optBoolean("galridex:downloadReport", true)
    }
}
