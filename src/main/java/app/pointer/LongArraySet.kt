/*
 * Keeps Long values in a LongArray that grows on demand, where only the first size slots count as
 * members and all reads and scans stop there. add checks for the value by a linear scan and, if
 * absent, appends it through put at index size. put grows the array when the index is past its
 * end. Removals shift later elements left, so members stay contiguous and keep their insertion
 * order.
 */
package app.pointer

import androidx.compose.ui.input.pointer.PointerId

class LongArraySet {

    private var elements = LongArray(INITIAL_CAPACITY)

    private var size = 0

    private fun grow(minCapacity: Int): LongArray {
        // The new capacity is at least double the old one. From capacity 2, a put at index 2 asks
        // for 3 and gets 4, while a put at index 9 asks for 10 and gets 10.
        val capacity = maxOf(minCapacity, elements.size * 2)
        elements = elements.copyOf(capacity)
        return elements
    }

    fun add(value: Long): Boolean {
        return if (!contains(value)) {
            put(size, value)
            true
        } else false
    }

    fun append(value: Long): Boolean {
        return add(value)
    }

    fun clear() {
        // Old values stay in the array, but contains, remove and count no longer see them.
        size = 0
    }

    operator fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == value) {
                return true
            }
        }
        return false
    }

    fun containsElement(value: Long): Boolean {
        return contains(value)
    }

    fun elementAt(index: Int): PointerId {
        return PointerId(elements[index])
    }

    fun lastIndex(): Int {
        return count() - 1
    }

    fun count(): Int {
        return size
    }

    fun isEmpty(): Boolean {
        return size == 0
    }

    fun remove(value: Long): Boolean {
        for (i in 0 until size) {
            if (value == elements[i]) {
                // Example: [5,7,9] with 7 removed becomes [5,9], and size becomes 2.
                for (j in i until size - 1) {
                    elements[j] = elements[j + 1]
                }
                size -= 1
                return true
            }
        }
        return false
    }

    fun removeElement(value: Long): Boolean {
        return remove(value)
    }

    fun removeAt(index: Int): Boolean {
        return if (index < size) {
            for (i in index until size - 1) {
                elements[i] = elements[i + 1]
            }
            size -= 1
            true
        } else false
    }

    fun put(index: Int, value: Long) {
        val workingArray = if (index >= elements.size) {
            grow(index + 1)
        } else {
            elements
        }
        workingArray[index] = value
        // size only grows here. A put at index 4 when size is 2 makes size 5, and slots 2 and 3
        // keep whatever the array already held.
        if (index >= size) {
            size = index + 1
        }
    }

    fun putAt(index: Int, value: Long) {
        put(index, value)
    }

    private companion object {
        const val INITIAL_CAPACITY = 2
    }
}
