/*
 * Lists ten grid tile sizes, each named by its width and height fraction. getEntries returns a
 * Kotlin EnumEntries list built once from values(), in declaration order.
 */
package com.mireto.realtimekit.ui.view.grid;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum GridTileSize {
  FullWidthFullHeight,
  FullWidthHalfHeight,
  HalfWidthFullHeight,
  HalfWidthHalfHeight,
  HalfWidthThirdHeight,
  FullWidthThirdHeight,
  ThirdWidthThirdHeight,
  ThirdWidthFullHeight,
  FourthWidthFullHeight,
  ThirdWidthHalfHeight;

  @NonNull
  public static EnumEntries<GridTileSize> getEntries() {
    return ENTRIES;
  }

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
