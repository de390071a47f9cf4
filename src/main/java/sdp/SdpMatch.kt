/*
 * Exposes capture groups 11 to 13, which Destructured's component1 to component10 cannot reach,
 * and turns empty captures into null.
 */
package sdp

internal fun MatchResult.Destructured.matchGroup11() = group11()
internal fun MatchResult.Destructured.matchGroup12() = group12()
internal fun MatchResult.Destructured.matchGroup13() = group13()
internal fun String.parseLongOrNull() = parseLongValue()
internal fun String.emptyToNull() = nullIfEmpty()

private fun MatchResult.Destructured.group11() = match.groupValues[11]
private fun MatchResult.Destructured.group12() = match.groupValues[12]
private fun MatchResult.Destructured.group13() = match.groupValues[13]
/**
 * An empty capture gives null and "96" gives 96L; non-numeric text throws NumberFormatException.
 */
private fun String.parseLongValue() = takeIf { it.isNotEmpty() }?.toLong()
private fun String.nullIfEmpty() = takeIf { it.isNotEmpty() }
