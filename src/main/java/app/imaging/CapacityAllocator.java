package app.imaging;

import annotations.NonNull;

/**
 * Allocates a [BufferCapacity] for a width and height.
 *
 * @param <CAPACITIES> Buffer capacity type produced by this allocator.
 */
public interface CapacityAllocator<CAPACITIES extends BufferCapacity> {

    /**
     * Allocates buffer capacity for the given dimensions.
     */
    @NonNull
    CAPACITIES allocate(int width, int height);
}
