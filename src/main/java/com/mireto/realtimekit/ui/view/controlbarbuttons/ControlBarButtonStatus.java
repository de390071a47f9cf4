package com.mireto.realtimekit.ui.view.controlbarbuttons;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

/**
 * Represents the various operational statuses for a control bar button.
 *
 * <ul>
 *   <li>{@link #NOT_ALLOWED} – Action is not permitted</li>
 *   <li>{@link #ON} – Feature is currently enabled</li>
 *   <li>{@link #OFF} – Feature is currently disabled</li>
 *   <li>{@link #TOGGLING} – Action is in progress</li>
 * </ul>
 */
public enum ControlBarButtonStatus {

  /** Action is not allowed. */
  NOT_ALLOWED,

  /** Feature is currently enabled. */
  ON,

  /** Feature is currently disabled. */
  OFF,

  /** A state transition is in progress. */
  TOGGLING;

  @NonNull
  public static EnumEntries<ControlBarButtonStatus> getEntries() {
    return ENTRIES;
  }

  /**
   * Static fields initialise after the enum constants, so values() already holds all four here;
   * getEntries returns this one shared list.
   */
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
