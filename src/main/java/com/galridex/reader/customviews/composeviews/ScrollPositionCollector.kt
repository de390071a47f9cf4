package com.galridex.reader.customviews.composeviews

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.galridex.reader.viewmodels.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector

class ScrollPositionCollector(
    private val lazyState: LazyListState,
    private val viewModel: ChatViewModel,
    private var openBottomSheet: MutableState<Boolean>,
    private var nearEnd: MutableState<Boolean>,
    private var showFab: MutableState<Boolean>
) : FlowCollector<Pair<Int, Int>> {

    /**
     * Only the index is used; the offset is ignored. The last three items count as the end: with
     * 50 items, index 47 or more. An empty list gives -3, so it always counts as the end.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastVisibleIndex, _) = value
        val totalItems = lazyState.layoutInfo.totalItemsCount

        // User has reached the last item or nearly reached
        if (lastVisibleIndex >= totalItems - 3) {
            openBottomSheet.value = false
            nearEnd.value = false // user is at the end
            showFab.value = false
            viewModel.markMessagesRead()
        } else {
            // User is scrolling and not at the end
            openBottomSheet.value = true
            nearEnd.value = true
        }
    }
}
