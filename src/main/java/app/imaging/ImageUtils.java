/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package app.imaging;

public final class ImageUtils {

    private ImageUtils() {}
}
