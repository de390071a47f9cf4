package com.mireto.realtimekit.ui.view.controlbarbuttons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.NonNull;

/**
 * Annotation used to represent valid states for a control bar button.
 * <p>
 * The annotation is retained in source only.
 *
 * Supported states:
 * <ul>
 *   <li>{@link #OFF} – The button is off or disabled.</li>
 *   <li>{@link #ON} – The button is on or active.</li>
 * </ul>
 *
 * <p>
 * Usage:
 * <pre>{@code
 *   @ControlBarButtonState
 *   private int currentState = ControlBarButtonState.OFF;
 * }</pre>
 *
 * Access constants via {@code ControlBarButtonState.VALUES.ON}, etc.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
public @interface ControlBarButtonState {

  /** Represents the "Off" state of the button. */
  int OFF = 0;

  /** Represents the "On" state of the button. */
  int ON = 1;

  /** Convenience accessor for button state values. */
  @NonNull
  ControlBarButtonStateValues VALUES = ControlBarButtonStateValues.INSTANCE;

  /**
   * Internal utility class to group the constants as fields.
   * Use {@code ControlBarButtonState.VALUES.ON} if you want to reference like an enum.
   */
  final class ControlBarButtonStateValues {
    /** Value for OFF state. */
    public static final int OFF = 0;

    /** Value for ON state. */
    public static final int ON = 1;

    /**
     * Singleton instance of the values.
     */
    static final ControlBarButtonStateValues INSTANCE = new ControlBarButtonStateValues();

    /** Private constructor to prevent instantiation. */
    private ControlBarButtonStateValues() {}
  }
}
