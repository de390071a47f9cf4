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
)
