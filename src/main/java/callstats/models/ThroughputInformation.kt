package callstats.models

/**
 * Not serializable; only backendRtt may be null, the other four are required.
 */
data class ThroughputInformation(
  val throughput: Long,
  val fractionLoss: Long,
  val rtt: Long,
  val jitter: Long,
  val backendRtt: Long?,
) {
  // The Value names read the same fields, as DataThroughputTestResults' do.
  val throughputValue: Long get() = throughput
  val fractionLossValue: Long get() = fractionLoss
  val rttValue: Long get() = rtt
  val jitterValue: Long get() = jitter
  val backendRttValue: Long? get() = backendRtt
}
