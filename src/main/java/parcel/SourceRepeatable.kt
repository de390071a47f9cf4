/*
 * Repeatable marker for classes and properties, kept only in source.
 */
package parcel

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Repeatable
annotation class SourceRepeatable
