/*
 * Tests extractUrls and stripUrls on text with two links, on plain text, and on null.
 */
package com.galridex.reader.home

import com.galridex.reader.customviews.compseviews.extractUrls
import com.galridex.reader.customviews.compseviews.stripUrls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chat messages: the links a message carries (previewed) and its text without them. */
@RunWith(RobolectricTestRunner::class)
class ChatLinksTest {

    @Test
    fun linksAreFoundInOrderAndStrippedFromTheText() {
        val text = "see https://example.org/a and www.example.com/b now"
        assertEquals(listOf("https://example.org/a", "www.example.com/b"), extractUrls(text))
        // Each removed link takes one adjacent space with it, leaving single spaces.
        assertEquals("see and now", stripUrls(text))
    }

    @Test
    fun textWithoutLinksIsKept() {
        assertEquals(emptyList<String>(), extractUrls("hello there"))
        assertEquals("hello there", stripUrls("hello there"))
        // Null input gives an empty list, not an exception.
        assertEquals(emptyList<String>(), extractUrls(null))
    }
}
