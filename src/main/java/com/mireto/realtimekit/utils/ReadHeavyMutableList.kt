/*
 * Wraps a CopyOnWriteArrayList so that reads run without locking while writes go through one
 * ReentrantLock. Each write copies the backing array, which suits lists that are read far more
 * often than changed. Reads see the array as it was at the call, and the lock keeps multi-step
 * writes such as removeMatching from interleaving with other locked writes.
 */
package com.mireto.realtimekit.utils

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class ReadHeavyMutableList<T : Any>() : MutableList<T> {
    private var items: CopyOnWriteArrayList<T> = CopyOnWriteArrayList()
    private val lock = ReentrantLock()

    override fun remove(element: T): Boolean = lock.withLock { items.remove(element) }

    override fun add(index: Int, element: T) = lock.withLock { items.add(index, element) }

    override fun addAll(elements: Collection<T>): Boolean = lock.withLock { items.addAll(elements) }

    override fun addAll(index: Int, elements: Collection<T>): Boolean =
            lock.withLock { items.addAll(index, elements) }

    override fun clear() = lock.withLock { items.clear() }

    override fun contains(element: T): Boolean = items.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = items.containsAll(elements)

    override fun isEmpty(): Boolean = items.isEmpty()

    /**
     * Filters under the lock into a new list and swaps it in only if something was removed; for
     * [1, 2, 3] with an is-even predicate it leaves [1, 3] and returns true, while no match
     * returns false without writing.
     */
    fun removeMatching(predicate: (T) -> Boolean): Boolean {
        lock.withLock {
            val beforeSize = items.size
            val resultList = mutableListOf<T>()
            for (obj in items) {
                if (!predicate(obj)) {
                    resultList.add(obj)
                }
            }
            if (resultList.size == beforeSize) return false
            items.clear()
            items.addAll(resultList)
            return true
        }
    }

    override operator fun get(index: Int): T = items[index]

    fun removeElementAt(index: Int): T = lock.withLock { items.removeAt(index) }

    // The backing list should be used with great caution: writes through it bypass the lock
    // and are not thread safe.
    fun backingList(): List<T> = items

    /**
     * A copy of the current items, taken under the lock.
     */
    fun snapshot(): List<T> = lock.withLock { items.toList() }

    override fun indexOf(element: T): Int = items.indexOf(element)

    /**
     * The iterator walks the array as it was when created and doesn't see later writes.
     */
    override fun iterator(): MutableIterator<T> = items.iterator()

    override fun lastIndexOf(element: T): Int = items.lastIndexOf(element)

    override fun listIterator(): MutableListIterator<T> = items.listIterator()

    override fun listIterator(index: Int): MutableListIterator<T> = items.listIterator(index)

    override val size: Int
        get() = items.size

    override fun removeAt(index: Int): T {
        return removeElementAt(index)
    }

    override fun set(index: Int, element: T): T = lock.withLock { items.set(index, element) }

    /**
     * Returns a detached copy, so changes to the sublist don't reach this list.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> =
            items.subList(fromIndex, toIndex).toMutableList()

    override fun add(element: T): Boolean = lock.withLock { items.add(element) }

    /**
     * Converts the argument to a set first, so each membership check is a hash lookup.
     */
    override fun removeAll(elements: Collection<T>): Boolean =
            lock.withLock { items.removeAll(elements.toSet()) }

    override fun retainAll(elements: Collection<T>): Boolean =
            lock.withLock { items.retainAll(elements.toSet()) }
}
