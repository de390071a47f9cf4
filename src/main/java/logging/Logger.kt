package logging

/**
 * The log sink the media client and call stats write to. One interface; callers import it from
 * here.
 */
interface Logger {
    fun debug(content: String) = log(content)

    fun info(content: String) = log(content)

    fun warn(content: String) = log(content)

    fun error(content: String) = log(content)

    fun log(content: String)
}
