package com.mireto.realtimekit.chat;

import chatmodels.MessagePage;
import chatmodels.RateLimitConfig;

import com.mireto.realtimekit.participants.RemoteParticipant;
import com.mireto.realtimekit.platform.UriWrapper;
import com.mireto.realtimekit.utils.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

public interface ChatService {

  /**
   * Returns a ChatConfigError, which is nullable here, rather than suspending like the calls
   * below.
   */
  @m_2 ChatConfigError
  observeMessagesBefore(int paginateFrom, long pageSize);

  @m_2 ChatConfigError observeMessagesAfter(int paginateFrom, long pageSize, long lastSeen);

  @m_2 ChatConfigError getPagedMessages(int paginateFrom);

  void deleteMessage(@l_2 String id);

  /**
   * Seen from Java, this is a Kotlin suspend function. The result arrives through $completion, and
   * the returned Object is either that value or the coroutine-suspended marker.
   */
  @m_2 Object loadHistory(@l_2 final Continuation<? super Unit> $completion);

  @m_2 Object editMessage(@l_2 final UriWrapper message, @l_2 final List<String> sdkMessageId, @l_2 final Continuation<? super Result<Unit, ? extends ChatFileError>> $completion);

  @m_2 Object sendMessage(@l_2 final UriWrapper message, @l_2 final List<String> repliedTo, @l_2 final Continuation<? super Result<Unit, ? extends ChatFileError>> $completion);

  /**
   * Failure comes back as a plain String inside Result, not as a ChatFileError.
   */
  @m_2 Object fetchMessages(long timestamp, int limit, int skip, boolean forward, @l_2 final Continuation<? super Result<MessagePage, String>> $completion);

  int getUnreadCount();

  @l_2 List<ChatMessage2> getPinnedMessages();

  @l_2 List<ChatMessage2> getMessages();

  @l_2 RateLimitConfig getMessageStore();

  @l_2 List<ChatMessage2> getMessagesByParticipant(@l_2 RemoteParticipant participant);

  @m_2 ChatTextError createChannel(@l_2 String name, @l_2 List<String> peerIds);
}
