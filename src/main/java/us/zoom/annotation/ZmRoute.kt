package us.zoom.annotation

/** Marks a page or service with the path (and optional name and group) the UI router knows it by. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ZmRoute(val path: String, val name: String = "", val group: String = "")
