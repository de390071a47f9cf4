/*
 * Renders the chat panel: a title, an optional pinned-message bar, a scrolling message list with
 * floating emoji reactions, and an input area chosen by server, chatEnabled and rate-limit flags
 * from ChatViewModel. ChatScreen collects the view model's flows as state and keeps local UI state
 * in remembered holders: scroll flags, the pinned toggle, the reaction list and the message-area
 * width. List scroll positions flow into ScrollPositionCollector, which sets openBottomSheet,
 * nearEnd and showFab. Those flags choose between the new-message indicator and the
 * scroll-to-bottom button. isKeyboardOpen watches the window's visible frame through a global
 * layout listener, and the pinned bar hides while the keyboard is up.
 */
package com.galridex.reader.customviews.composeviews

import android.graphics.Rect
import android.util.Log
import android.view.ViewTreeObserver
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.reader.customviews.compseviews.BlockedUserView
import com.galridex.reader.customviews.compseviews.ChatDisabledView
import com.galridex.reader.customviews.compseviews.RateLimitedView
import com.galridex.reader.customviews.compseviews.EmojiReaction
import com.galridex.reader.customviews.compseviews.EmojiReactions
import com.galridex.reader.customviews.compseviews.MessageList
import com.galridex.reader.customviews.compseviews.NewMessageIndicator
import com.galridex.reader.customviews.compseviews.PinnedMessages
import com.galridex.reader.customviews.compseviews.ScrollToBottomButton
import com.galridex.reader.viewmodels.ChatViewModel
import kotlinx.coroutines.launch
import kotlin.random.Random
import unnamed.MessageInput

@Composable
fun ChatScreen(viewModel: ChatViewModel) {
    val isMessageValid by viewModel.isSendEnabled.collectAsState()
    val messages by viewModel.messages.collectAsState()
    // message reads the current value of viewModel.messageText, which onMessageTextChanged writes
    // before notifying the view model.
    val message by remember { viewModel.messageText }
    // isBlocked takes its value from the chatEnabled flow; when true, the input area shows
    // BlockedUserView instead of MessageInput.
    val isBlocked by viewModel.chatEnabled.collectAsState()
    val isLimitReached by viewModel.isRateLimited.collectAsState()
    val isChatEnabled by viewModel.serverChatEnabled.collectAsState()
    val sessionId by viewModel.sessionIdFlow.collectAsState()
    val scrollToLatest = remember { mutableStateOf(true) }
    val pinnedMessages by viewModel.pinnedMessages.collectAsState()
    val lazyState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val isKeyboardVisible = isKeyboardOpen()
    val showFab = remember { mutableStateOf(false) }
    val nearEnd = remember { mutableStateOf(false) }
    val openBottomSheet = remember { mutableStateOf(false) }
    val showPinned = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val reactions = remember { mutableStateListOf<EmojiReaction>() }
    // Source of reaction ids; it is also bumped in onEmojiSelected, so ids grow and stay distinct
    // but can skip numbers.
    val idCounter = remember { mutableStateOf(0) }
    // Width of the message area in dp, written by onSizeChanged on the weighted Box and read when
    // placing reactions.
    val paddingDP = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    LaunchedEffect(Unit) {
        // Each incoming emoji takes the counter value before the increment as its id, so the first
        // reaction gets 0. Its x position is random within the area width: at 360dp and density
        // 2.0, widthPx is 720 and xPos falls in 0 until 720.
        viewModel.listenForEmojiReactions { emoji ->
            val id = idCounter.value++
            // spread the reactions randomly across the width of the message area
            val widthPx = with(density) { paddingDP.value.toPx() }
            val xPos = Random.nextFloat() * widthPx
            reactions.add(EmojiReaction(id, emoji, xPos))
        }
    }
    LaunchedEffect(Unit) {
        snapshotFlow { paddingDP.value }.collect { }
    }
    LaunchedEffect(lazyState) {
        // The collector gets the first visible index and offset. When that index is at least
        // totalItemsCount minus 3 (for example 17 of 20), it clears openBottomSheet, nearEnd and
        // showFab and marks messages read; otherwise it sets openBottomSheet and nearEnd true.
        snapshotFlow { lazyState.firstVisibleItemIndex to lazyState.firstVisibleItemScrollOffset }
            .collect(ScrollPositionCollector(lazyState, viewModel, openBottomSheet, nearEnd, showFab))
    }
    // Scroll to the latest message once on first load
    LaunchedEffect(scrollToLatest.value) {
        // Setting the flag false restarts this effect, but the check then skips it. If messages is
        // still empty on the first run, no scroll happens and the flag is cleared anyway.
        if (scrollToLatest.value) {
            if (messages.isNotEmpty()) {
                lazyState.scrollToItem(messages.size - 1)
            }
            scrollToLatest.value = false
        }
    }

    // When a new message arrives while the user is scrolled away, show the indicator
    LaunchedEffect(messages.size) {
        // openBottomSheet is true only while the collector sees the user away from the end, so a
        // change in message count then raises the indicator; at the end it stays hidden.
        if (messages.isNotEmpty() && openBottomSheet.value) {
            showFab.value = true
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF18181A))
            .border(1.dp, Color(0xFF393F41))
            .pointerInput(Unit) {
                // A tap anywhere in the screen drops focus from the input field.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Text(
                text = "Chats",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF18181A))
                    .padding(16.dp),
                style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight(700))
            )
            // The pinned bar is left out while the keyboard is open, so the message area keeps
            // more height.
            if (!isKeyboardVisible && pinnedMessages.isNotEmpty()) {
                PinnedMessages(
                    messages = pinnedMessages,
                    onToggle = { showPinned.value = !showPinned.value },
                    expanded = showPinned.value
                )
            }
            Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFF393F41), thickness = 1.dp)

            Box(
                modifier = Modifier
                    .weight(1f)
                    .onSizeChanged { size ->
                        paddingDP.value = with(density) { size.width.toDp() }
                    }
            ) {
                // The pinned list replaces the main list, so lazyState keeps the main position,
                // and neither the indicator nor the scroll button is shown.
                if (showPinned.value) {
                    // Remembered inside this branch, so it is forgotten when the pinned view
                    // closes, and the list reopens at the top.
                    val pinnedListState = rememberLazyListState()
                    MessageList(
                        messages = pinnedMessages,
                        modifier = Modifier.fillMaxSize(),
                        listState = pinnedListState
                    )
                } else {
                    MessageList(
                        messages = messages,
                        modifier = Modifier.fillMaxSize(),
                        listState = lazyState
                    )
                    // Overlay new message button (appears only if new messages have arrived)
                    if (showFab.value) {
                        // The click starts the animated scroll, then hides the indicator and marks
                        // messages read at once, without waiting for the scroll to finish.
                        NewMessageIndicator(
                            onClick = {
                                // scroll to bottom of list
                                coroutineScope.launch {
                                    if (messages.isNotEmpty()) {
                                        lazyState.animateScrollToItem(messages.size - 1)
                                    }
                                }
                                showFab.value = false
                                viewModel.markMessagesRead()
                            }, modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 8.dp)
                        )
                    } else if (nearEnd.value) {
                        // drop up to scroll to latest message
                        ScrollToBottomButton(
                            onClick = {
                                coroutineScope.launch {
                                    // Uses the last index of messages as composed at click time;
                                    // with an empty list nothing scrolls.
                                    if (messages.isNotEmpty()) {
                                        lazyState.animateScrollToItem(messages.size - 1)
                                    }
                                }
                            }, modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 12.dp)
                        )
                    }
                }

                // display the emoji
                EmojiReactions(
                    emojis = reactions, onAnimationEnd = { emojiReaction ->
                        reactions.remove(emojiReaction)
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
            Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFF393F41), thickness = 1.dp)
            // Order of checks: server disabled shows ChatDisabledView; otherwise chatEnabled shows
            // BlockedUserView, then rate limiting shows RateLimitedView, and only then the input
            // appears.
            if (isChatEnabled) {
                if (isBlocked) {
                    BlockedUserView()
                } else if (isLimitReached) {
                    RateLimitedView()
                } else {
                    // Send is enabled only when the view model accepts the text, the text has a
                    // non-blank character, and the block and rate-limit flags are off.
                    MessageInput(
                        messageText = message,
                        onMessageTextChanged = {
                            viewModel.messageText.value = it
                            viewModel.onMessageChanged(it)
                        },
                        onSendClicked = {
                            viewModel.sendMessage()
                            // scroll to bottom of list
                            coroutineScope.launch {
                                // Scrolls to the last item of the list captured in this
                                // composition.
                                if (messages.isNotEmpty()) {
                                    lazyState.animateScrollToItem(messages.size - 1)
                                }
                            }
                        }, onEmojiSelected = {
                            idCounter.value++
                            viewModel.addReaction(it)
                        },
                        isEnabled = isMessageValid && message.isNotBlank() && !isBlocked && !isLimitReached
                    )
                }
            } else {
                ChatDisabledView()
            }

            // Shown below the input area whenever isSendEnabled is false, whichever input view is
            // above it.
            if (!isMessageValid) {
                Spacer(modifier = Modifier.height(8.dp))
                RateLimitedView("Please adjust your message to remove any inappropriate language.")
            }
        }
    }
}

// Detects the soft keyboard by watching how far the visible window bottom moves up from its first value
@Composable
fun isKeyboardOpen(): Boolean {
    val keyboardOpen = remember { mutableStateOf(false) }
    val initialBottom = remember { mutableStateOf(0) }
    // Keyboard threshold of 100dp in pixels; at density 3.0 this is 300.
    val threshold = LocalDensity.current.run { 100.dp.toPx() }.toInt()
    val view = LocalView.current
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val bottom = rect.bottom
            // The first layout pass with a zero baseline records the visible bottom as the
            // closed-keyboard reference, and later passes compare against it.
            if (initialBottom.value == 0) {
                initialBottom.value = bottom
            } else {
                // Example: baseline 2400 and current bottom 1500 give a 900 px rise; 900 > 300, so
                // the keyboard counts as open.
                val isOpen = initialBottom.value - bottom > threshold
                // The state is written only when the result changes.
                if (keyboardOpen.value != isOpen) {
                    keyboardOpen.value = isOpen
                }
            }
            Log.d("ScreenHeight", "Current: $bottom, Change: ${initialBottom.value - bottom}")
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The returned result removes the listener when the view changes or the composable leaves
        // composition.
        LayoutListenerDisposable(view, listener)
    }
    // Reading the state here during composition makes callers recompose when the keyboard flag
    // flips.
    return keyboardOpen.value
}
