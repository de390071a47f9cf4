/*
 * Immutable value holder for three long results of a throughput test: rtt, backendRtt and
 * throughput. Instances are compared and hashed by all three fields, and copy or copy$default
 * build a new instance with some fields replaced.
 */
package callstats.models;

import annotations.NonNull;
import annotations.Nullable;

public final class DataThroughputTestResults {
    private final long rtt;
    private final long backendRtt;
    private final long throughput;

    public DataThroughputTestResults(long rtt, long backendRtt, long throughput) {
        this.rtt = rtt;
        this.backendRtt = backendRtt;
        this.throughput = throughput;
    }

    /**
     * Each set mask bit keeps the current field instead of the argument: bit 1 for rtt, bit 2 for
     * backendRtt, bit 4 for throughput. With mask 5, rtt and throughput are kept and only the
     * passed backendRtt is used.
     */
    public static DataThroughputTestResults copy$default(DataThroughputTestResults dataThroughputTestResults, long rtt, long backendRtt, long throughput, int mask, Object obj) {
        return dataThroughputTestResults.copy((mask & 1) != 0 ? dataThroughputTestResults.rtt : rtt,
                (mask & 2) != 0 ? dataThroughputTestResults.backendRtt : backendRtt,
                (mask & 4) != 0 ? dataThroughputTestResults.throughput : throughput);
    }

    public final long getRtt() {
        return this.rtt;
    }

    public final long getBackendRtt() {
        return this.backendRtt;
    }

    public final long getThroughput() {
        return this.throughput;
    }

    @NonNull
    public final DataThroughputTestResults copy(long rtt, long backendRtt, long throughput) {
        return new DataThroughputTestResults(rtt, backendRtt, throughput);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataThroughputTestResults)) {
            return false;
        }
        DataThroughputTestResults dataThroughputTestResults = (DataThroughputTestResults) obj;
        // Boxed equals on Long gives the same result as comparing the primitive values.
        if (!Long.valueOf(this.rtt).equals(Long.valueOf(dataThroughputTestResults.rtt))) {
            return false;
        }
        if (!Long.valueOf(this.backendRtt).equals(Long.valueOf(dataThroughputTestResults.backendRtt))) {
            return false;
        }
        return Long.valueOf(this.throughput).equals(Long.valueOf(dataThroughputTestResults.throughput));
    }

    /**
     * Returns the same field as getBackendRtt; likewise getRttValue and getThroughputValue mirror
     * their plain getters.
     */
    public final long getBackendRttValue() {
        return this.backendRtt;
    }

    public final long getRttValue() {
        return this.rtt;
    }

    public final long getThroughputValue() {
        return this.throughput;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes as ((rtt*31)+backendRtt)*31+throughput, so equal results
        // always give equal hash codes, matching equals.
        return (((Long.valueOf(this.rtt).hashCode() * 31) + Long.valueOf(this.backendRtt).hashCode()) * 31) + Long.valueOf(this.throughput).hashCode();
    }

    @NonNull
    public String toString() {
        return "DataThroughputTestResults(rtt=" + this.rtt + ", backendRtt=" + this.backendRtt + ", throughput=" + this.throughput + ')';
    }
}
