/*
 * Finds the newest active draft with content for a session and posts that content to lastDraft.
 * Nothing is posted if a newer active draft has empty content. loadLastDraft returns its coroutine
 * Job and stops without posting when the repository is unavailable or returns a null or empty
 * list.
 */
package us.zoom.zmsg.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.zoom.proguard.Draft
import us.zoom.proguard.DraftsRepository
import us.zoom.proguard.PostableLiveData
import us.zoom.proguard.StringUtil

class ThreadDraftViewModel constructor(
    private val draftsRepository: DraftsRepository
) : ViewModel() {
    val lastDraft = PostableLiveData<String>()

    fun loadLastDraft(sessionId: String?) = viewModelScope.launch {
        if (!draftsRepository.isAvailable) return@launch
        val drafts = draftsRepository.getDrafts(sessionId) ?: return@launch
        if (drafts.isEmpty()) return@launch

        var lastPlainTextDraft: Draft? = null
        var lastEmptyDraft: Draft? = null

        // Inactive drafts are skipped. When timestamps are equal, the draft earlier in the list is
        // kept.
        for (draft in drafts) {
            if (!draft.isActive) continue
            if (StringUtil.isEmpty(draft.content)) {
                if (lastEmptyDraft == null || lastEmptyDraft.timestamp < draft.timestamp) {
                    lastEmptyDraft = draft
                }
            }
            if (lastPlainTextDraft == null) {
                if (!StringUtil.isEmpty(draft.content)) {
                    lastPlainTextDraft = draft
                }
            } else if (!StringUtil.isEmpty(draft.content) && draft.timestamp > lastPlainTextDraft.timestamp) {
                lastPlainTextDraft = draft
            }
        }

        // Example: an empty draft at 200 and a text draft at 150 post nothing, while equal
        // timestamps still post the text.
        if (lastEmptyDraft != null && lastPlainTextDraft != null && lastEmptyDraft.timestamp > lastPlainTextDraft.timestamp) {
            return@launch
        }

        lastPlainTextDraft?.content?.let {
            lastDraft.postValue(it)
        }
    }
}
