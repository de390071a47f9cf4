/*
 * Holds a package entry's display text, image URL and optional cover version.
 */
package unnamed

data class PackageData(
    val id: String,
    val imageUrl: String,
    val title: String,
    val subtitle1: String,
    val subtitle2: String,
    val isPackage: Boolean = false,
    val coverVersion: Int? = null,
)
