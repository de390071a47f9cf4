/*
 * Every method passes its message through format before writing it. The many names map onto four
 * levels: d and debug write at debug; i, info and both log overloads at info; w and warn at warn;
 * and e, error and b at error. The overloads that take a Throwable hand it to Log, so its stack
 * trace is written too.
 */
package us.zoom.proguard

import android.util.Log

/**
 * The meeting UI's logger: tagged messages with optional String.format arguments and an optional
 * throwable, written to android.util.Log.
 */
object Logger2 {

    private fun format(msg: String?, args: Array<out Any?>): String {
        val text = msg ?: ""
        // String.format runs only when arguments are given, so a message with a literal % and no
        // arguments is logged as it is.
        return if (args.isEmpty()) text else try {
            String.format(text, *args)
        } catch (e: java.util.IllegalFormatException) {
            text + " " + args.joinToString()
        }
    }

    @JvmStatic fun d(tag: String?, msg: String?, vararg args: Any?) { Log.d(tag, format(msg, args)) }
    @JvmStatic fun debug(tag: String?, msg: String?, vararg args: Any?) { Log.d(tag, format(msg, args)) }
    @JvmStatic fun i(tag: String?, msg: String?, vararg args: Any?) { Log.i(tag, format(msg, args)) }
    @JvmStatic fun info(tag: String?, msg: String?, vararg args: Any?) { Log.i(tag, format(msg, args)) }
    @JvmStatic fun log(tag: String?, msg: String?, vararg args: Any?) { Log.i(tag, format(msg, args)) }
    /**
     * This overload has no tag and does no formatting: it writes the message under the fixed tag
     * ZmLog.
     */
    @JvmStatic fun log(msg: String?) { Log.i("ZmLog", msg ?: "") }
    @JvmStatic fun w(tag: String?, msg: String?, vararg args: Any?) { Log.w(tag, format(msg, args)) }
    @JvmStatic fun warn(tag: String?, msg: String?, vararg args: Any?) { Log.w(tag, format(msg, args)) }
    @JvmStatic fun e(tag: String?, msg: String?, vararg args: Any?) { Log.e(tag, format(msg, args)) }
    @JvmStatic fun e(tag: String?, t: Throwable?, msg: String?, vararg args: Any?) { Log.e(tag, format(msg, args), t) }
    @JvmStatic fun error(tag: String?, msg: String?, vararg args: Any?) { Log.e(tag, format(msg, args)) }
    @JvmStatic fun error(tag: String?, t: Throwable?, msg: String?, vararg args: Any?) { Log.e(tag, format(msg, args), t) }
    /** Logs an error together with the throwable that caused it. */
    @JvmStatic fun b(tag: String?, t: Throwable?, msg: String?, vararg args: Any?) { Log.e(tag, format(msg, args), t) }
}
