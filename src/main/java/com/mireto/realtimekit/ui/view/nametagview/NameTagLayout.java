package com.mireto.realtimekit.ui.view.nametagview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.NonNull;

/**
 * Defines the layout styles for name tags in the UI.
 * <p>
 * The annotation is retained in source only.
 *
 * Available layout styles:
 * <ul>
 *   <li>{@link #NORMAL} – Standard layout</li>
 *   <li>{@link #COMPACT} – Compact layout</li>
 * </ul>
 *
 * <p>
 * Usage:
 * <pre>{@code
 *   @NameTagLayout
 *   private int currentLayout = NameTagLayout.COMPACT;
 * }</pre>
 *
 * You can also access the constants via {@code NameTagLayout.VALUES.NORMAL}, etc.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
public @interface NameTagLayout {

  /** Represents the standard or default layout for a name tag. */
  int NORMAL = 0;

  /** Represents a compact layout for a name tag. */
  int COMPACT = 1;

  /** Convenience accessor for name tag layout values. */
  @NonNull
  NameTagLayoutValues VALUES = NameTagLayoutValues.INSTANCE;

  /**
   * Internal utility class to group name tag layout constants.
   * Use {@code NameTagLayout.VALUES.COMPACT} if you want to reference like an enum.
   */
  final class NameTagLayoutValues {
    /** Value for NORMAL layout. */
    public static final int NORMAL = 0;

    /** Value for COMPACT layout. */
    public static final int COMPACT = 1;

    /**
     * Singleton instance of the values.
     */
    static final NameTagLayoutValues INSTANCE = new NameTagLayoutValues();

    /** Private constructor to prevent instantiation. */
    private NameTagLayoutValues() {}
  }
}
