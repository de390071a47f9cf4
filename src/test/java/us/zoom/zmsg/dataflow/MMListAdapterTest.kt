/*
 * Builds an MMListAdapter over test items keyed by id, feeds it events through its data listener,
 * and checks what it shows as id plus time. A refresh shows at once. After onBlockStart, add,
 * update and remove events are held until the block's time passes on the main looper, then applied
 * together.
 */
package us.zoom.zmsg.dataflow

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.uicommon.widget.recyclerview.AbstractRecyclerAdapter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMListAdapterTest {

    /**
     * Items are keyed by id, so an add and an update with the same id refer to one entry; dirty
     * bits are always 1.
     */
    class Item(val id: String, val time: Long) : RawData<String> {
        override val dirtyBits: Long = 1L
        override fun getKey(): String = id
    }

    class Bean(item: Item) : ListBean<String, Item>(item) {
        /**
         * Returns the item's time.
         */
        override fun computeDelay(data: Item): Long = data.time
    }

    class Adapter(context: Context, owner: MMViewOwner) : MMListAdapter<String, Item, Bean>(context, owner) {
        override fun createBeanFactory() = object : BeanFactory<String, Item, Bean> {
            override fun createBean(data: Item) = Bean(data)
        }
        override fun getLogTag() = "Test"
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AbstractRecyclerAdapter.ViewHolder(TextView(parent.context))
        /**
         * Each shown bean as its id followed by its time, for example "a2".
         */
        fun shown(): List<String> = items.map { "${it.data.id}${it.data.time}" }
    }

    @Test
    fun eventsHeldByABlockAreReplayedCompressedWhenItEnds() {
        val owner = object : LifecycleOwner {
            // Started resumed, so the adapter's owner is active from the start.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val adapter = Adapter(RuntimeEnvironment.getApplication(), MMViewOwner(owner, null))
        val listener = adapter.getDataListener()
        listener.onRefresh(mutableListOf(Item("a", 2), Item("b", 1)))
        // A refresh shows the items in the order given.
        assertEquals(listOf("a2", "b1"), adapter.shown())

        adapter.onBlockStart(1000)
        listener.onItemAdded(Item("c", 0))
        listener.onItemUpdated(Item("c", 3), true)
        listener.onItemRemoved(Item("a", 2))
        // Running only posted work without advancing time leaves the held events unapplied.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a2", "b1"), adapter.shown())

        // The add takes the later update's data; the bean goes to its sorted place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(listOf("b1", "c3"), adapter.shown())
    }
}
