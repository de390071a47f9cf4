package app.motion;

import androidx.annotation.RestrictTo;
import androidx.compose.runtime.internal.StabilityInferred;

import annotations.NonNull;

/**
 * Interpolation utility functions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@StabilityInferred(parameters = 1)
public final class Interpolation {
    public static final int $stable = 0;

    /** Shared instance. */
    @NonNull
    public static final Interpolation INSTANCE = new Interpolation();

    private Interpolation() {
    }

    /**
     * Maps {@code control} from the range [{@code fromStart}, {@code fromEnd}] onto the range
     * [{@code toStart}, {@code toEnd}], clamping the fraction to [0, 1].
     *
     * @param toStart value returned when the fraction is 0.
     * @param toEnd value returned when the fraction is 1.
     * @param fromStart input value that maps to fraction 0.
     * @param fromEnd input value that maps to fraction 1.
     * @param control current input.
     * @return the interpolated value.
     */
    public final float interpolateClamped(float toStart,
                                          float toEnd,
                                          float fromStart,
                                          float fromEnd,
                                          float control) {
        // The fraction is clamped, not the result, so a control outside the input range gives
        // exactly toStart or toEnd. Mapping 0..10 onto 100..200 with control 15 gives 1.5, clamped
        // to 1, so 200.
        float fromDelta = Math.max(0F, Math.min(1F, inverseLerp(fromStart, fromEnd, control)));
        return lerp(toStart, toEnd, fromDelta);
    }

    /**
     * Unclamped: control 0 gives min, 1 gives max, and values outside extrapolate.
     */
    public final float lerp(float min, float max, float control) {
        return min + ((max - min) * control);
    }

    public final float inverseLerp(float min, float max, float value) {
        // An empty range returns 0 instead of the Infinity or NaN a zero divisor would give, so
        // interpolateClamped then returns toStart.
        if (min == max) {
            return 0F;
        }
        return (value - min) / (max - min);
    }
}
