package com.mireto.realtimekit.ui.view.grid;

import pe.l_2;

/**
 * Both keys are private, so only this class can reference them.
 */
public final class GridConstants {
  @l_2
  private static final String CUSTOM = "custom";
  @l_2
  private static final String ACTIVE = "active";
}
