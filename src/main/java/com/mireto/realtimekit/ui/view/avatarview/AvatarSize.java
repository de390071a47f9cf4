package com.mireto.realtimekit.ui.view.avatarview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.NonNull;

/**
 * Annotation used to define the size options for Avatar views.
 * <p>
 * Avatar sizes are given as constants:
 * <ul>
 *     <li>{@link #SMALL} – Small-sized avatar (value = 0)</li>
 *     <li>{@link #MEDIUM} – Medium-sized avatar (value = 1)</li>
 *     <li>{@link #LARGE} – Large-sized avatar (value = 2)</li>
 * </ul>
 *
 * <p>
 * Usage:
 * <pre>
 * {@code
 *   @AvatarSize
 *   int size = AvatarSize.MEDIUM;
 * }
 * </pre>
 *
 * The retention policy is {@code SOURCE}, meaning it is only available in source code,
 * and not preserved in the compiled class files.
 *
 * @see #VALUES
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
public @interface AvatarSize {
  /**
   * Avatar size constant for small view.
   */
  int SMALL = 0;

  /**
   * Avatar size constant for medium view.
   */
  int MEDIUM = 1;

  /**
   * Avatar size constant for large view.
   */
  int LARGE = 2;

  /**
   * A non-null accessible object containing values for convenience.
   */
  @NonNull
  AvatarSizeValues VALUES = AvatarSizeValues.INSTANCE;

  /**
   * Singleton holder for avatar size constants.
   * Allows referencing constants like {@code AvatarSize.VALUES.SMALL}.
   */
  final class AvatarSizeValues {
    /** Small avatar size constant. */
    public static final int SMALL = 0;

    /** Medium avatar size constant. */
    public static final int MEDIUM = 1;

    /** Large avatar size constant. */
    public static final int LARGE = 2;

    /**
     * Singleton instance.
     */
    static final AvatarSizeValues INSTANCE = new AvatarSizeValues();

    /** Prevent instantiation. */
    private AvatarSizeValues() {}
  }
}
