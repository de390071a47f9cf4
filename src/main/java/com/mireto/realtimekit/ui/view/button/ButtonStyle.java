package com.mireto.realtimekit.ui.view.button;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.NonNull;

/**
 * Annotation to represent different visual styles of a button.
 * <p>
 * The annotation is retained in source only.
 *
 * Available styles:
 * <ul>
 *   <li>{@link #NORMAL} – Standard button appearance.</li>
 *   <li>{@link #ACTIVE} – Button in an active/pressed state.</li>
 *   <li>{@link #DISABLED} – Button in a disabled/inactive state.</li>
 * </ul>
 *
 * <p>
 * Usage:
 * <pre>{@code
 *   @ButtonStyle
 *   private int currentStyle = ButtonStyle.NORMAL;
 * }</pre>
 *
 * You can also access the constants via {@code ButtonStyle.VALUES.NORMAL}, etc.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
public @interface ButtonStyle {

  /** Represents a standard appearance of the button. */
  int NORMAL = 0;

  /** Represents the button in an active or pressed state. */
  int ACTIVE = 1;

  /** Represents the button in a disabled state. */
  int DISABLED = 3;

  /** Convenience accessor for button style values. */
  @NonNull
  ButtonStyleValues VALUES = ButtonStyleValues.INSTANCE;

  /**
   * Internal utility class to group the constants as fields.
   * Use {@code ButtonStyle.VALUES.DISABLED} if you want to reference like an enum.
   */
  final class ButtonStyleValues {
    /** Value for NORMAL style. */
    public static final int NORMAL = 0;

    /** Value for ACTIVE style. */
    public static final int ACTIVE = 1;

    /** Value for DISABLED style. */
    public static final int DISABLED = 3;

    /**
     * Singleton instance of the values.
     */
    static final ButtonStyleValues INSTANCE = new ButtonStyleValues();

    /** Private constructor to prevent instantiation. */
    private ButtonStyleValues() {}
  }
}
