package app.imaging;

/**
 * One plane of an image frame (for a YUV frame: Y, U or V).
 */
public interface ImagePlane {
}
