package designtokens

/**
 * The corner radius scale: [RadiusSize.ONE] is one [unitDp] step, TWO two steps, THREE three.
 * [Rounded] turns every size into a fully rounded (pill) corner.
 */
class RadiusToken(
    val unitDp: Float = 4f,
    val rounded: Boolean = false,
) {
    enum class RadiusSize(val steps: Int) { ZERO(0), ONE(1), TWO(2), THREE(3) }

    /** The radius in pixels at [density] (pixels per dp). */
    fun resolve(size: RadiusSize, density: Float): Float =
        if (rounded) ROUNDED_PX else size.steps * unitDp * density

    companion object {
        private const val ROUNDED_PX = 9999f

        @JvmField
        val Rounded = RadiusToken(rounded = true)
    }
}

object DesignTokensDefaults {
    @JvmStatic
    fun defaults(): DesignTokens = DesignTokens()
}
