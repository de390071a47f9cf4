package logging

/** A Logger whose every level must be given (CallStatsLogger); plain log goes to info. */
interface Logger2 : Logger {
    override fun debug(content: String)

    override fun info(content: String)

    override fun warn(content: String)

    override fun error(content: String)

    override fun log(content: String) = info(content)
}
