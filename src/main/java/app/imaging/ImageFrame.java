package app.imaging;

import annotations.NonNull;

/**
 * Image exposing three pixel planes.
 */
public interface ImageFrame extends ImageProxy {

    /**
     * @return First [ImagePlane].
     */
    @NonNull
    ImagePlane getPrimaryPlane();

    /**
     * @return Second [ImagePlane].
     */
    @NonNull
    ImagePlane getSecondaryPlane();

    /**
     * @return Third [ImagePlane].
     */
    @NonNull
    ImagePlane getTertiaryPlane();
}
