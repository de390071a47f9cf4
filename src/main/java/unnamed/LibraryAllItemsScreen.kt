/*
 * Renders a scrollable library screen that lists course categories, each as a heading, a preview
 * of up to three entries and an optional "View all" link. LibraryAllItemsScreen builds a
 * LazyColumn and hands the category list to addCategoryItems, which drops empty categories and
 * emits one lazy item per remaining category. CategoryItem then picks the card composable by the
 * category's subtype: ChapterItem for chapters, PackageCard for packages and CourseCard for
 * courses. The three click callbacks are only passed down: entry clicks go to the card
 * composables, and the link reports the whole category.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galridex.learn.reader.R2
import com.galridex.reader.fragments.compose.ChapterItem
import com.galridex.reader.fragments.compose.CourseCard
import com.galridex.reader.fragments.compose.PackageCard

@Composable
fun LibraryAllItemsScreen(
    categories: List<CourseNode>,
    onViewAllClick: (CourseNode) -> Unit,
    onItemClick: (PackageData) -> Unit,
    onChapterItemClick: (ChapterData) -> Unit,
) {
    // The 16.dp spacing applies between lazy items, so it separates whole categories; spacing
    // between entries inside a category comes from the dividers.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The arguments are positional and follow addCategoryItems' parameter order, which differs
        // from this function's, so swapping two same-typed lambdas here would route clicks to the
        // wrong handler without a compile error.
        addCategoryItems(categories, onChapterItemClick,onItemClick, onViewAllClick)
    }
}

private fun LazyListScope.addCategoryItems(
    categories: List<CourseNode>,
    onChapterItemClick: (ChapterData) -> Unit,
    onItemClick: (PackageData) -> Unit,
    onViewAllClick: (CourseNode) -> Unit
) {

    // The entry count is read through each subtype's own items list, so every branch must stay in
    // step with the matching branch in CategoryItem.
    categories.forEach { category ->
        val entriesCount = when (category) {
            is CourseNode.Chapter -> category.items.size
            is CourseNode.Package -> category.items.size
            is CourseNode.Course -> category.items.size
        }

        // Categories without entries are skipped
        if (entriesCount != 0) {
            // Each category becomes one lazy item, so the LazyColumn lazily composes whole
            // categories rather than individual entries.
            item {
                CategoryItem(
                    category = category,
                    onChapterItemClick = onChapterItemClick,
                    onItemClick = onItemClick,
                    onViewAllClick = onViewAllClick,
                )
            }
        }
    }
}

/**
 * Shows a heading, up to three entries and a "View all" link, stacked in a Column.
 */
@Composable
private fun CategoryItem(
    category: CourseNode,
    onChapterItemClick: (ChapterData) -> Unit,
    onItemClick: (PackageData) -> Unit,
    onViewAllClick: (CourseNode) -> Unit,
) {
    // The title is read in a separate branch for each subtype rather than through the CourseNode
    // type itself.
    val heading = when (category) {
        is CourseNode.Chapter -> category.title
        is CourseNode.Package -> category.title
        is CourseNode.Course -> category.title
    }

    // This repeats the count from addCategoryItems; here it drives both the divider rule and
    // whether the link appears.
    val entriesCount = when (category) {
        is CourseNode.Chapter -> category.items.size
        is CourseNode.Package -> category.items.size
        is CourseNode.Course -> category.items.size
    }

    Column {
    Text(
        text = heading,
        modifier = Modifier.padding(bottom = 8.dp),
        style = TextStyle(color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    )

    // At most three entries are shown, separated by dividers
    when (category) {
        is CourseNode.Chapter -> {
            // With five entries, take(3) yields indices 0 to 2 and minOf(5, 3) - 1 is 2, so
            // dividers follow indices 0 and 1; with two entries, a single divider follows index 0.
            category.items.take(3).forEachIndexed { index, item ->
                ChapterItem(
                    detail = item,
                    itemType = item.itemType,
                    title = item.title,
                    subtitle1 = item.subtitle1,
                    subtitle2 = item.subtitle2,
                    onChapterClick = onChapterItemClick,
                )
                // No divider follows the last entry shown (take(3) yields at most three).
                if (index < minOf(entriesCount, 3) - 1) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        color = colorResource(R2.ColorRes.grey_neutral_95),
                        thickness = 1.dp
                    )
                }
            }
        }

        is CourseNode.Package -> {
            category.items.take(3).forEachIndexed { index, item ->
                PackageCard(
                    detail = item,
                    imageUrl = item.imageUrl,
                    title = item.title,
                    subtitle1 = item.subtitle1,
                    subtitle2 = item.subtitle2,
                    onPackageClick = onItemClick,
                )
                // Same rule as the chapter branch: the limit uses the full entry count capped at
                // three, so it matches the number of entries actually shown.
                if (index < minOf(entriesCount, 3) - 1) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        color = colorResource(R2.ColorRes.grey_neutral_95),
                        thickness = 1.dp
                    )
                }
            }
        }

        is CourseNode.Course -> {
            // Course entries are passed to CourseCard with the same onItemClick handler that
            // PackageCard uses.
            category.items.take(3).forEachIndexed { index, item ->
                CourseCard(
                    detail = item,
                    imageUrl = item.imageUrl,
                    title = item.title,
                    subtitle1 = item.subtitle1,
                    subtitle2 = item.subtitle2,
                    onCourseClick = onItemClick,
                )
                if (index < minOf(entriesCount, 3) - 1) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        color = colorResource(R2.ColorRes.grey_neutral_95),
                        thickness = 1.dp
                    )
                }
            }
        }

        else -> {}
    }

    // The link appears only when some entries are hidden, so a category with exactly three entries
    // shows none; with four or more, it does.
    if (entriesCount > 3) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Clicking passes the whole category rather than a single entry, so the handler can
            // open that category's full list.
            Text(
                text = "View all",
                modifier = Modifier.clickable { onViewAllClick.invoke(category) },
                color = colorResource(R2.ColorRes.colorPrimary)
            )
        }
    }
    }
}
