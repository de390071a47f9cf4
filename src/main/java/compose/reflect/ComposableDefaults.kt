package compose.reflect

/**
 * Placeholder values for value arguments that a caller left out. The default bitmask tells the
 * composable to use its own default, so the value passed only has to fit the parameter type.
 */
internal object ComposableDefaults {
    fun defaultValue(type: Class<*>): Any? = when (type) {
        java.lang.Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Boolean.TYPE -> false
        java.lang.Short.TYPE -> 0.toShort()
        java.lang.Byte.TYPE -> 0.toByte()
        java.lang.Character.TYPE -> 0.toChar()
        else -> null
    }
}
