/*
 * Wraps a plain mutable list so that each member takes one reentrant lock before touching the
 * elements, letting several threads read and write it together. Members that hand back
 * collections, such as snapshot, map, filter, subList and the iterators, copy the elements while
 * the lock is held. Callers can then walk the result after the lock is released, and later writes
 * do not change it. Predicates given to find, map, filter, noneMatch and anyMatch run inside the
 * lock, so other threads wait until they finish.
 */
package com.mireto.realtimekit.utils

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WriteHeavyMutableList<T> : MutableList<T> {
    /**
     * Reentrant, so a predicate that calls back into this list on the same thread does not
     * deadlock.
     */
    private val lock = ReentrantLock()
    /**
     * Backing storage, touched only inside the lock.
     */
    private val items = mutableListOf<T>()

    override val size: Int
        get() = using { items.size }

    /* Helper methods evaluated under the lock */
    override fun add(element: T): Boolean = using { items.add(element) }

    /**
     * Copies under the lock, giving a stable list that later writes leave unchanged.
     */
    fun snapshot(): List<T> = using { items.toList() }

    fun find(predicate: (T) -> Boolean): T? = using { items.find(predicate) }

    fun <R> map(predicate: (T) -> R): List<R> = using { items.map(predicate) }

    fun filter(predicate: (T) -> Boolean): List<T> = using { items.filter(predicate) }

    fun noneMatch(predicate: (T) -> Boolean) = using { items.none(predicate) }

    fun anyMatch(predicate: (T) -> Boolean) = using { items.any(predicate) }

    /**
     * Inlined shortcut for lock.withLock used by the helper methods above.
     */
    private inline fun <F> using(block: () -> F): F = lock.withLock(block)

    /* Delegate methods guarded by the lock */
    override fun add(index: Int, element: T) = lock.withLock {
        items.add(index, element)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean = lock.withLock {
        items.addAll(index, elements)
    }

    override fun addAll(elements: Collection<T>): Boolean = lock.withLock {
        items.addAll(elements)
    }

    override fun clear() = lock.withLock {
        items.clear()
    }

    override fun contains(element: T): Boolean = lock.withLock {
        items.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean = lock.withLock {
        items.containsAll(elements)
    }

    override fun get(index: Int): T = lock.withLock {
        items[index]
    }

    override fun indexOf(element: T): Int = lock.withLock {
        items.indexOf(element)
    }

    override fun isEmpty(): Boolean = lock.withLock {
        items.isEmpty()
    }

    /**
     * Iterates over a copy taken under the lock, so concurrent writes do not disturb the loop.
     */
    override fun iterator(): MutableIterator<T> = lock.withLock {
        items.toMutableList().iterator()
    }

    override fun lastIndexOf(element: T): Int = lock.withLock {
        items.lastIndexOf(element)
    }

    override fun listIterator(): MutableListIterator<T> = lock.withLock {
        items.toMutableList().listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<T> = lock.withLock {
        items.toMutableList().listIterator(index)
    }

    override fun remove(element: T): Boolean = lock.withLock {
        items.remove(element)
    }

    override fun removeAll(elements: Collection<T>): Boolean = lock.withLock {
        items.removeAll(elements)
    }

    override fun removeAt(index: Int): T = lock.withLock {
        items.removeAt(index)
    }

    override fun retainAll(elements: Collection<T>): Boolean = lock.withLock {
        items.retainAll(elements)
    }

    override fun set(index: Int, element: T): T = lock.withLock {
        items.set(index, element)
    }

    /**
     * Returns a detached copy of the range rather than a view, so writes to one do not show in the
     * other.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = lock.withLock {
        items.subList(fromIndex, toIndex).toMutableList()
    }
}
