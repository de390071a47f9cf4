package compose.reflect

/**
 * Where the synthetic parameters of a composable method sit: the value arguments come first, then
 * the Composer at [composerIndex], then [changedCount] changed bitmasks, then [maskCount] default
 * bitmasks.
 */
internal class ComposableLayout(
    val composerIndex: Int,
    val valueCount: Int,
    val changedCount: Int,
    val maskCount: Int,
)
