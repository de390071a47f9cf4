/*
 * Keeps an in-memory, process-wide map from item id to thread id. getThreadIds returns the live
 * map itself as a read-only Map, not a snapshot.
 */
package com.galridex.reader.utility

import java.util.HashMap

object ThreadIdCache {
   private val threadIds = HashMap<String, String>()

   fun getThreadIds(): Map<String, String> = threadIds

   fun getThreadId(itemId: String): String? {
      return threadIds[itemId]
   }

   fun putThreadId(itemId: String, threadId: String) {
      threadIds[itemId] = threadId
   }

   fun removeThreadId(itemId: String){
      threadIds.remove(itemId)
   }

   fun clear() = threadIds.clear()
}
