/*
 * Holds the state of a quiz flow as LiveData and StateFlow for the screen to observe, with actions
 * such as start, submit, retry and finish signalled through SingleEvent values. Summary data
 * arrives as lists of QuizSummaryDataModel. setQuizSummaryData stores the raw list and also maps
 * it through QuizSummaryMapper into quizSummaryFlow, while setQuizSummaries stores a single item
 * without updating that flow. The header name is a StateFlow, while the language, loading and
 * result states are LiveData.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galridex.reader.models.LanguageOptionModel
import com.galridex.reader.models.QuizSummaryDataModel
import com.galridex.reader.models.QuizSummaryModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import mappers.QuizSummaryMapper
import events.SingleEvent

class QuizViewModel(application: Application) : AndroidViewModel(application) {

    private val _quizSummaries = MutableStateFlow<List<QuizSummaryModel>>(emptyList())
    private val _headerName = MutableStateFlow<String>("")
    private val _headerLabel = MutableLiveData<String>("")
    private val _languageOption = MutableLiveData<LanguageOptionModel?>()
    private val _loading = MutableLiveData<Boolean>(false)
    private val _dismissed = MutableLiveData<Boolean>(false)
    private val _finishEvent = SingleEvent<Boolean>()
    private val _updateEvent = SingleEvent<Boolean>()
    private val _resultVisible = MutableLiveData<Boolean>(false)
    private val _quizSummaryData = MutableLiveData<List<QuizSummaryDataModel>?>()
    private val _languageOptions = MutableLiveData<List<LanguageOptionModel?>?>()
    private val _selectedQuizSummary = MutableLiveData<QuizSummaryDataModel?>()
    private val _startEvent = SingleEvent<Boolean>()
    private val _description = SingleEvent<String>()
    private val _retryEvent = SingleEvent<Boolean>()
    private val _submitEvent = SingleEvent<Boolean>()

    val selectedLanguage: LiveData<LanguageOptionModel?> get() = _languageOption
    val languageOptions: LiveData<List<LanguageOptionModel?>?> get() = _languageOptions
    val submitEvent: LiveData<Boolean> get() = _submitEvent
    val selectedQuizSummary: LiveData<QuizSummaryDataModel?> get() = _selectedQuizSummary
    val startEvent: LiveData<Boolean> get() = _startEvent
    val headerNameFlow: StateFlow<String> get() = _headerName.asStateFlow()

    val quizSummaries: LiveData<List<QuizSummaryDataModel>?>
        get() = _quizSummaryData

    val quizSummaryFlow: StateFlow<List<QuizSummaryModel>>
        get() = _quizSummaries.asStateFlow()

    val description: LiveData<String> get() = _description
    val finishEvent: LiveData<Boolean> get() = _finishEvent
    val loading: LiveData<Boolean> get() = _loading
    val dismissed: LiveData<Boolean> get() = _dismissed
    val headerLabel: LiveData<String> get() = _headerLabel
    val resultVisible: LiveData<Boolean> get() = _resultVisible
    val retryEvent: LiveData<Boolean> get() = _retryEvent
    val updateEvent: LiveData<Boolean> get() = _updateEvent

    /**
     * Each model is converted one to one, so the flow holds the same count in the same order as
     * the input; an empty input gives an empty flow value.
     */
    private fun mapSummaries(list: List<QuizSummaryDataModel>) {
        val mapped = list.map { QuizSummaryMapper.map(it) }
        _quizSummaries.value = mapped
    }

    /**
     * Matches on the exact sectionName and returns the first hit or null. Requires quizSummaries
     * to already hold a list, which means setQuizSummaryData or setQuizSummaries must be called
     * first.
     */
    fun findSection(sectionName: String): QuizSummaryDataModel? {
        return quizSummaries.value!!.find { model -> model.sectionName == sectionName }
    }

    fun triggerSubmit() { _submitEvent.setValue(true) }
    fun triggerStart() { _startEvent.setValue(true) }
    fun setDescription(description: String) { _description.setValue(description) }
    fun triggerRetry() { _retryEvent.setValue(true) }
    fun triggerFinish() { _finishEvent.setValue(true) }
    fun selectLanguage(languageKey: LanguageOptionModel) { _languageOption.value = languageKey }
    fun setLanguageOptions(list: List<LanguageOptionModel>) { _languageOptions.value = list }
    /**
     * Replaces the stored list with a one-item list and leaves quizSummaryFlow untouched, so the
     * LiveData and the flow can then differ.
     */
    fun setQuizSummaries(quizSummaryDataModel: QuizSummaryDataModel) { _quizSummaryData.value = listOf(quizSummaryDataModel) }
    fun setSelectedQuizSummary(quizSummaryDataModel: QuizSummaryDataModel) { _selectedQuizSummary.value = quizSummaryDataModel }
    /**
     * MutableStateFlow emits only when the value changes, so setting the same header name again
     * gives collectors no new emission.
     */
    fun setHeaderName(headerName: String) { _headerName.value = headerName }

    fun setQuizSummaryData(quizSummaryData: List<QuizSummaryDataModel>) {
        // Updates quizSummaries and quizSummaryFlow from the same list, so findSection and the
        // flow see matching data.
        _quizSummaryData.value = quizSummaryData
        mapSummaries(quizSummaryData)
    }

    fun setLoading(state: Boolean) { _loading.value = state }
    fun setDismissed(state: Boolean) { _dismissed.value = state }
    fun setResultVisible(state: Boolean) { _resultVisible.value = state }
    fun setUpdateEvent(state: Boolean) { _updateEvent.setValue(state) }
}
