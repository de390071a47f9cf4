/*
 * Sealed hierarchy of three node variants: Course and Package each hold a titled PackageData list,
 * and Chapter holds a titled ChapterData list.
 */
package unnamed

sealed class CourseNode {
    data class Course(val title: String, val items: List<PackageData>) : CourseNode()

    data class Package(val title: String, val items: List<PackageData>) : CourseNode()

    data class Chapter(val title: String, val items: List<ChapterData>) : CourseNode()

}
