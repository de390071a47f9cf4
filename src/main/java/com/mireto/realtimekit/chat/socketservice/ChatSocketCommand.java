/*
 * Enumerates the chat socket commands, turning each command number into a packed socket ID once,
 * when the constant is created, for callers to read through getId.
 */
package com.mireto.realtimekit.chat.socketservice;

import com.mireto.realtimekit.socket.socketservice.SocketIdEncoder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

/**
 * Defines all chat socket command IDs.
 * Each ID is packed from version 1 and the command number.
 */
public enum ChatSocketCommand {
  GET_MESSAGES(0),
  SEND_MESSAGE_TO_ROOM(1),
  SEND_MESSAGE_TO_PEERS(2),
  EDIT_MESSAGE(3),
  DELETE_MESSAGE(4),
  GET_PAGINATED_MESSAGES(5),
  SEND_MESSAGE_TO_CHANNEL(6),
  SEARCH_CHANNEL_MESSAGES(7),
  GET_ALL_CHAT_CHANNELS(8),
  MARK_CHANNEL_INDEX_AS_READ(9);

  private static final EnumEntries<ChatSocketCommand> ENTRIES = EnumEntriesKt.enumEntries(values());
  private final int version;
  private final int id;

  ChatSocketCommand(int command) {
    this.version = 1;
    // getId returns this packed value, not the raw command number, and the version argument is the
    // literal 1 for every constant.
    this.id = SocketIdEncoder.INSTANCE.packIds(1, command);
  }

  @NonNull
  public static EnumEntries<ChatSocketCommand> getEntries() {
    return ENTRIES;
  }

  public final int getId() {
    return id;
  }
}
