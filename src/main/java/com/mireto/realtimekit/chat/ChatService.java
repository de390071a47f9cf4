package com.mireto.realtimekit.chat;

import chatmodels.MessagePage;

import com.mireto.realtimekit.participants.RtkRemoteParticipant;
import com.mireto.realtimekit.platform.UriWrapper;
import com.mireto.realtimekit.utils.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public interface ChatService {

  /**
   * Returns a ChatConfigError, which is nullable here, rather than suspending like the calls
   * below.
   */
  @Nullable ChatConfigError
  observeMessagesBefore(int paginateFrom, long pageSize);

  @Nullable ChatConfigError observeMessagesAfter(int paginateFrom, long pageSize, long lastSeen);

  @Nullable ChatConfigError getPagedMessages(int paginateFrom);

  void deleteMessage(@NonNull String id);

  /**
   * Seen from Java, this is a Kotlin suspend function. The result arrives through $completion, and
   * the returned Object is either that value or the coroutine-suspended marker.
   */
  @Nullable Object loadHistory(@NonNull final Continuation<? super Unit> $completion);

  @Nullable Object editMessage(@NonNull final UriWrapper message, @NonNull final List<String> sdkMessageId, @NonNull final Continuation<? super Result<Unit, ? extends ChatFileError>> $completion);

  @Nullable Object sendMessage(@NonNull final UriWrapper message, @NonNull final List<String> repliedTo, @NonNull final Continuation<? super Result<Unit, ? extends ChatFileError>> $completion);

  /**
   * Failure comes back as a plain String inside Result, not as a ChatFileError.
   */
  @Nullable Object fetchMessages(long timestamp, int limit, int skip, boolean forward, @NonNull final Continuation<? super Result<MessagePage, String>> $completion);

  int getUnreadCount();

  @NonNull List<ChatMessage2> getPinnedMessages();

  @NonNull List<ChatMessage2> getMessages();

  @NonNull RateLimitConfig getMessageStore();

  @NonNull List<ChatMessage2> getMessagesByParticipant(@NonNull RtkRemoteParticipant participant);

  @Nullable ChatTextError createChannel(@NonNull String name, @NonNull List<String> peerIds);
}
