package compose.reflect

import androidx.compose.runtime.Composer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Parameter

/**
 * A wrapper around a [Method] instance coming from reflection that can be used for invocation
 */
internal class ComposableMethod(
    val method: Method,
    private val layout: ComposableLayout
) {
    /**
     * Index of the Composer parameter. Every parameter before it is a caller-visible value
     * argument.
     */
    val composerIndex: Int
        get() = layout.composerIndex

    /**
     * Returns a fresh copy on each call, without the composer and the trailing synthetic changed
     * and default int parameters.
     */
    val parameterTypes: Array<Class<*>>
        get() = method.parameterTypes.copyOfRange(0, layout.composerIndex)

    val parameters: Array<Parameter>
        get() = method.parameters.copyOfRange(0, layout.composerIndex)

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    operator fun invoke(composer: Composer, thisObject: Any?, vararg args: Any?): Any? {
        val valueCount = layout.valueCount
        val changedCount = layout.changedCount
        val maskCount = layout.maskCount
        val parameters = method.parameterTypes.size
        val changedStart = valueCount + 1
        var changedEnd = changedStart + changedCount
        // even though parameters are 31bit chunks, the mask used though is 32bit
        val maskValues = IntArray(maskCount) { maskIndex ->
            // each mask value represents up to 31 parameters
            val maskParamStart = maskIndex * 31
            // Each mask covers up to 31 value parameters. With valueCount 40, mask 0 covers
            // indices 0..30 and mask 1 covers 31..39.
            val maskParamEnd = minOf(maskParamStart + 31, valueCount)

            var mask = 0
            (maskParamStart until maskParamEnd).map { idx ->
                if (idx >= args.size || args[idx] == null) {
                    // A missing or null argument sets its bit so the method falls back to its
                    // default value. With valueCount 3 and args (a, null), the mask is 0b110 = 6.
                    1
                } else {
                    0
                }
            }.forEachIndexed { bit, flag ->
                val bitFlag = flag shl bit
                // OR
                mask = mask or bitFlag
            }
            mask
        }

        // The reflective parameter order is value arguments, then the composer, then the changed
        // masks (all passed as 0), then the default masks.
        val realArgs = Array<Any?>(parameters) { index ->
            if (index < valueCount) {
                // this parameter represents a composable value argument
                // when the 'real' argument was provided, it should be added
                if (index <= args.lastIndex) {
                    args[index]
                } else {
                    // the 'real' parameter was not provided, so the default
                    // value should be used
                    ComposableDefaults.defaultValue(method.parameterTypes[index])
                }
            } else if (index == valueCount) {
                // composer, or current
                composer
            } else if (index == valueCount + 1 || index in (valueCount + 2)..<changedEnd) {
                // changed parameter bitmasks
                0
            } else if (index in changedEnd..<parameters) {
                // default parameter bitmasks follow the changed parameter bitmasks
                maskValues[index - changedEnd]
            } else {
                error("Unexpected index")
            }
        }
        return method.invoke(thisObject, *realArgs.copyOf(parameters))
    }

    /**
     * Equality and hashing use only the method, so two instances with different layouts still
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ComposableMethod) return false
        return method == other.method
    }

    override fun hashCode(): Int {
        return method.hashCode()
    }
}
