/*
 * Unchecked exception carrying only a message, open for subclasses to extend.
 */
package errors

open class AppException(message: String) : RuntimeException(message)
