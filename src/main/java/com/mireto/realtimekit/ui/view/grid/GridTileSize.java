package com.mireto.realtimekit.ui.view.grid;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import pe.l_2;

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

  @l_2
  public static EnumEntries<GridTileSize> getEntries() {
    return ENTRIES;
  }

  /**
   * Built once after all ten constants exist; getEntries returns this same list every time.
   */
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
