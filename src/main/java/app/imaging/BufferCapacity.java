package app.imaging;

/**
 * The buffer sizes a {@link CapacityAllocator} works out for a frame size.
 */
public interface BufferCapacity {
}
