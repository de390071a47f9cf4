/*
 * Immutable result holding a single connectivity flag, compared, hashed and printed by that flag
 * alone.
 */
package callstats.models;

import annotations.NonNull;
import annotations.Nullable;

public final class TestResult {
    private final boolean connectivity;

    public TestResult(boolean connectivity) {
        this.connectivity = connectivity;
    }

    /**
     * With mask bit 1 set, the current flag is kept and the argument is ignored; mask 0 takes the
     * argument.
     */
    public static TestResult copy$default(TestResult testResult, boolean connectivity, int mask, Object obj) {
        return testResult.copy((mask & 1) != 0 ? testResult.connectivity : connectivity);
    }

    public final boolean getConnectivity() {
        return this.connectivity;
    }

    @NonNull
    public final TestResult copy(boolean connectivity) {
        return new TestResult(connectivity);
    }

    /**
     * Returns the same field as getConnectivity.
     */
    public final boolean isConnectivity() {
        return this.connectivity;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestResult)) {
            return false;
        }
        return this.connectivity == ((TestResult) obj).connectivity;
    }

    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the two possible values
        // hash apart.
        return Boolean.hashCode(this.connectivity);
    }

    @NonNull
    public String toString() {
        return "TestResult(connectivity=" + this.connectivity + ')';
    }
}
