/*
 * Names the same three chat message kinds as ChatMessageCode, without numeric codes, and exposes
 * them through a Kotlin EnumEntries list.
 */
package com.mireto.realtimekit.chat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum ChatMessageType {
  TEXT, IMAGE, FILE;

  private static final EnumEntries<ChatMessageType> ENTRIES = EnumEntriesKt.enumEntries(values());

  @NonNull
  public static EnumEntries<ChatMessageType> getEntries() {
    return ENTRIES;
  }
}
