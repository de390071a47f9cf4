/*
 * Declares an empty final class with no members or behavior.
 */
package com.mireto.realtimekit.media;

public final class MediaUtils {
}
