/*
 * Renders a private chat screen in Compose from a PrivateChatViewModel by collecting its state
 * flows into local values. The column stacks a header, an optional pinned-message strip, a
 * weighted area that shows either the pinned list, an empty-state notice or the main message list,
 * and an input bar picked from viewModel flags. One LazyListState feeds three effects: one tracks
 * the distance from the last items, one auto-scrolls once messages first exist, and one flags
 * arrivals while the list is away from the end. Typing writes to viewModel.messageInput and calls
 * onMessageChanged, and sending calls sendMessage and then scrolls.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R
import com.galridex.reader.viewmodels.PrivateChatViewModel
import unnamed.MessageInput
import kotlinx.coroutines.launch

@Composable
fun PrivateChatScreen(viewModel: PrivateChatViewModel) {
    val isComposeEnabled by viewModel.isLoading.collectAsState()
    val messages by viewModel.messages.collectAsState()
    // The remembered messageInput object is read by delegation, so the text callback's write to
    // its value recomposes this screen with the new text.
    val newMessage by remember { viewModel.messageInput }
    val canBlock by viewModel.showProgress.collectAsState()
    val showRetry by viewModel.sendInProgress.collectAsState()
    val canSend by viewModel.inputEnabled.collectAsState()
    val draftText by viewModel.title.collectAsState()
    val isSendEnabled by viewModel.latestMessages.collectAsState()
    // Kept as a MutableState and read through value, so the auto-scroll effect can both key on it
    // and clear it.
    val isAutoScrollPending = remember {
        mutableStateOf(value = true)
    }
    // Scroll state
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    var loadingMore by remember { mutableStateOf(false) }
    var showScrollButton by remember { mutableStateOf(false) }
    var nearEnd by remember { mutableStateOf(false) }
    var expanded by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Track whether the list is scrolled away from its last items
    LaunchedEffect(scrollState) {
        // Emits whenever the first visible index or its offset changes, so any scroll re-evaluates
        // the flags below.
        snapshotFlow { scrollState.firstVisibleItemIndex to scrollState.firstVisibleItemScrollOffset }
            .collect { (firstVisibleIndex, scrollOffset) ->
                if (firstVisibleIndex >= scrollState.layoutInfo.totalItemsCount - 5) {
                    nearEnd = false
                    showScrollButton = false
                    loadingMore = false
                    viewModel.onChatOpened()
                } else {
                    // nearEnd is true here when the list is away from its last items, and the
                    // new-message effect reads it that way.
                    nearEnd = true
                    showScrollButton = true
                }
            }
    }
    // Auto-scroll to last message when pending
    LaunchedEffect(isAutoScrollPending.value, messages.isNotEmpty()) {
        if (isAutoScrollPending.value) {
            if (messages.isNotEmpty()) {
                scrollState.animateScrollToItem(messages.size - 1)
                // Cleared only once there were messages to scroll to, so a list that fills in
                // later is still auto-scrolled by this effect.
                isAutoScrollPending.value = false
            }
        }
    }
    // Flag incoming messages while the list is scrolled away from its end
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            if (nearEnd) {
                loadingMore = true
            }
        }
    }
    // Tapping anywhere clears the input focus
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF18181A))
            .border(1.dp, Color(0xFF393F41))
            .pointerInput(Unit) {
                // The Unit key keeps one gesture detector for the screen's lifetime instead of
                // restarting it on recomposition.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            PrivateChatHeader(draftText)
            // The latestMessages list doubles as the pinned set; when it is empty the strip and
            // its toggle are gone, though expanded keeps its last value.
            if (isSendEnabled.isNotEmpty()) {
                PinnedMessages(
                    messages = isSendEnabled,
                    onToggle = { expanded = !expanded },
                    expanded = expanded
                )
            }
            Divider(color = Color(0xFF393F41), thickness = 1.dp, modifier = Modifier.fillMaxWidth())
            // weight(1f) gives this box all the height left between the header block and the input
            // bar.
            Box(modifier = Modifier.weight(1f)) { // Main chat UI
                if (expanded) {
                    // Remembered only inside the expanded branch, so the pinned list starts from a
                    // fresh scroll position each time it is opened.
                    val pinnedListState = rememberLazyListState()
                    MessageList(
                        messages = isSendEnabled,
                        modifier = Modifier.fillMaxSize(),
                        listState = pinnedListState,
                        reverseLayout = true
                    )
                } else {
                    // The empty-state notice shows only when the main list has no messages; pinned
                    // messages alone do not hide it.
                    when {
                        messages.isEmpty() -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "This conversation is just between the host and you.",
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = FontFamily(Font(R.font.manrope_regular))
                                    )
                                )
                            }
                        }

                        else -> {
                            MessageList(
                                messages = messages,
                                modifier = Modifier.fillMaxSize(),
                                listState = scrollState,
                                reverseLayout = true
                            )
                            // loadingMore is checked first, so the new-messages button wins over
                            // the plain scroll button when both flags are set.
                            if (loadingMore) {
                                NewMessagesButton(
                                    onClick = {
                                        coroutineScope.launch {
                                            // Guard keeps the target index from being -1 if the
                                            // list is empty when the coroutine runs.
                                            if (messages.isNotEmpty()) {
                                                scrollState.scrollToItem(messages.size - 1)
                                            }
                                        }
                                        loadingMore = false
                                        viewModel.onChatOpened()
                                    },
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 8.dp)
                                )
                            } else if (showScrollButton) {
                                ScrollToBottomButton(
                                    onClick = {
                                        coroutineScope.launch {
                                            if (messages.isNotEmpty()) {
                                                scrollState.scrollToItem(messages.size - 1)
                                            }
                                        }
                                    },
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 12.dp)
                                )
                            }
                        }
                    }
                }
            }
            // Divider above input
            Divider(color = Color(0xFF393F41), thickness = 1.dp, modifier = Modifier.fillMaxWidth())
            // Input bar
            if (canSend) {
                // Order matters: the blocked view wins over the rate-limited view, and either one
                // replaces the input entirely.
                when {
                    canBlock -> BlockedUserView()
                    showRetry -> {
                        RateLimitedView()
                    }

                    else -> {
                        MessageInput(
                            messageText = newMessage,
                            onMessageTextChanged = { value ->
                                viewModel.messageInput.value = value
                                viewModel.onMessageChanged(value)
                            },
                            onSendClicked = {
                                viewModel.sendMessage()
                                coroutineScope.launch {
                                    if (messages.isNotEmpty()) {
                                        scrollState.scrollToItem(messages.size - 1)
                                    }
                                }
                            },
                            onEmojiSelected = { },
                            isEnabled = isComposeEnabled && !newMessage.isBlank() && !canBlock && !showRetry
                        )
                    }
                }
            } else {
                // Shown whenever inputEnabled is false, whatever the blocked or rate-limit flags
                // hold.
                ChatDisabledView()
            }
            // Warning shown while the typed message does not pass the content check
            if (!isComposeEnabled) {
                Spacer(modifier = Modifier.height(8.dp))
                RateLimitedView("Please adjust your message to remove any inappropriate language.")
            }
        }
    }
}
