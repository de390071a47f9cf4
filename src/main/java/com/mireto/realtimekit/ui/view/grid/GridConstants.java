/*
 * Holds two private string constants, visible only inside this class.
 */
package com.mireto.realtimekit.ui.view.grid;

import annotations.NonNull;

public final class GridConstants {
  @NonNull
  private static final String CUSTOM = "custom";
  @NonNull
  private static final String ACTIVE = "active";
}
