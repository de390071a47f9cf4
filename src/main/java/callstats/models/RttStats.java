/*
 * Immutable pair of round-trip times, rtt and backendRtt, with equality and hashing over both
 * fields and copy helpers that build a new instance.
 */
package callstats.models;

import annotations.NonNull;
import annotations.Nullable;

public final class RttStats {
    private final long rtt;
    private final long backendRtt;

    public RttStats(long rtt, long backendRtt) {
        this.rtt = rtt;
        this.backendRtt = backendRtt;
    }

    /**
     * Mask bit 1 keeps the existing rtt and bit 2 the existing backendRtt; with mask 2 the result
     * takes the passed rtt but this instance's backendRtt.
     */
    public static RttStats copy$default(RttStats rttStats, long rtt, long backendRtt, int mask, Object obj) {
        long rttVal = ((mask) & 1) != 0 ? rttStats.rtt : rtt;
        long backendRttVal = (mask & 2) != 0 ? rttStats.backendRtt : backendRtt;
        return rttStats.copy(rttVal, backendRttVal);
    }

    public final long getRtt() {
        return this.rtt;
    }

    public final long getBackendRtt() {
        return this.backendRtt;
    }

    @NonNull
    public final RttStats copy(long rtt, long backendRtt) {
        return new RttStats(rtt, backendRtt);
    }

    /**
     * Same field as getBackendRtt; getRttValue likewise returns rtt.
     */
    public final long getBackendRttValue() {
        return this.backendRtt;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttStats)) {
            return false;
        }
        RttStats rttStats = (RttStats) obj;
        if (!Long.valueOf(this.rtt).equals(Long.valueOf(rttStats.rtt))) {
            return false;
        }
        return Long.valueOf(this.backendRtt).equals(Long.valueOf(rttStats.backendRtt));
    }

    public final long getRttValue() {
        return this.rtt;
    }

    @Override
    public int hashCode() {
        // The hash is rtt's hash times 31 plus backendRtt's, keeping equal instances on equal hash
        // codes.
        return (Long.valueOf(this.rtt).hashCode() * 31) + Long.valueOf(this.backendRtt).hashCode();
    }

    @NonNull
    public String toString() {
        return "RttStats(rtt=" + this.rtt + ", backendRtt=" + this.backendRtt + ')';
    }
}
