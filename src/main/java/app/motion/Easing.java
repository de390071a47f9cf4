package app.motion;

import androidx.annotation.RestrictTo;

/**
 * A pair of easing functions, a forward "ease" and an inverse "easeInverse".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Easing {
    /**
     * Applies the easing function to a progress fraction.
     */
    float ease(float progressFraction);

    /**
     * Applies the inverse easing function to an interpolation value.
     */
    float easeInverse(float interpolation);
}
