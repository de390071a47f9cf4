/*
 * Checks the annotation toolbar factory's full list: its entries, their order and defaults, and
 * that each call builds a new list.
 */
package com.belrozo.annotate.factory

import com.belrozo.annotate.enums.ToolbarViewName
import com.belrozo.annotate.enums.ToolbarViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Test
import us.zoom.videomeetings.R

class AnnoToolbarDataFactoryTest {

    @Test
    fun fullToolbarListsEveryButtonInOrderWithDividerBeforeClose() {
        val list = AnnoToolbarDataFactory.INSTANCE.obtainFullData()
        // Names must equal ToolbarViewName.values() element for element, so adding or reordering
        // an enum constant changes what this test expects.
        assertEquals(ToolbarViewName.values().toList(), list.map { it.name })
        assertEquals(ToolbarViewType.DIVIDER, list[11].type)
        assertEquals(-1, list[11].iconRes)
        assertEquals(ToolbarViewType.IMAGEVIEW, list.last().type)
        assertEquals(R.color.zm_annotate_bar_color, list.first { it.name == ToolbarViewName.pickColorBtn }.iconRes)
        assertFalse(list.any { it.isSelected || it.selectedIconRes != null })
        // A second call must return a different list object.
        assertNotSame(list, AnnoToolbarDataFactory.INSTANCE.obtainFullData())
    }
}
