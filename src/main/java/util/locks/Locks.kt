/*
 * Small inline helpers that run a block while holding a JVM monitor or a ReentrantLock, returning
 * the block's result.
 */
package util.locks

import java.util.concurrent.locks.ReentrantLock

internal inline fun newReentrantLock(): ReentrantLock = ReentrantLock()

internal inline fun <T> synchronizedBlock(lock: Any, block: () -> T): T = synchronized(lock = lock) {
    block()
}

/**
 * Executes the given [block] while holding this lock.
 */
internal inline fun <T> ReentrantLock.withLock(block: () -> T): T = lock()
    .run {
        try {
            block()
        } finally {
            unlock()
        }
    }
