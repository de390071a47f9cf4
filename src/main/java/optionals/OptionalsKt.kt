/*
 * Adds Kotlin-style helpers that unwrap java.util.Optional into a value, null, a collection or a
 * sequence of zero or one element.
 */
package optionals

import java.util.Optional

@SinceKotlin("1.8")
fun <T> Optional<out T>.toSequence(): Sequence<T> = if (isPresent) sequenceOf(get()) else emptySequence()

@SinceKotlin("1.8")
fun <T> Optional<out T>.getOrDefault(defaultVal: T): T {
    return if (isPresent) get() else defaultVal
}

@SinceKotlin("1.8")
fun <T> Optional<out T>.getOrElse(defaultValue: () -> T): T {
    // The lambda runs only when the Optional is empty, unlike getOrDefault, where the caller has
    // already computed the default.
    return if (isPresent) get() else defaultValue()
}

@SinceKotlin("1.8")
fun <T> Optional<T>.getOrNull(): T? {
    return orElse(null)
}

@SinceKotlin("1.8")
fun <T : Any, C : MutableCollection<in T>> Optional<T>.appendTo(destination: C): C {
    // An empty Optional leaves destination untouched, and returning it allows chaining.
    if (isPresent) destination.add(get())
    return destination
}

@SinceKotlin("1.8")
fun <T> Optional<out T>.toList(): List<T> {
    return if (isPresent) listOf(this.get()) else emptyList<T>()
}

@SinceKotlin("1.8")
fun <T> Optional<out T>.toSet(): Set<T> {
    return if (isPresent) setOf(this.get()) else emptySet<T>()
}
