/*
 * Keeps a keyed map of list beans in step with a stream of data events and pushes the resulting
 * beans into the recycler adapter. Events arrive through the DataListener built in the
 * constructor; each one either applies at once or, while a user block or a cooldown is active, is
 * queued as a pooled DataEvent and later compressed into the fewest equivalent events before
 * replay. A full refresh reconciles the bean map with the new list in switchSubList, while single
 * adds, removes and updates adjust one bean and post a targeted view change through the
 * MMViewOwner. An optional second bean map, fed by transformed items, takes precedence for display
 * when a subclass supplies one. Cooldown lengths come from a pluggable CooldownCalculator whose
 * level rises while events keep arriving and resets once a cooldown passes quietly.
 */
package us.zoom.zmsg.dataflow

import android.content.Context
import androidx.annotation.StringRes
import com.google.common.math.IntMath
import com.belrozo.videobox.ptapp.ZoomPerfTelemetryHelper
import java.util.concurrent.atomic.AtomicBoolean
import us.zoom.proguard.DataListener
import us.zoom.proguard.Logger2
import us.zoom.uicommon.widget.recyclerview.AbstractRecyclerAdapter
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerAdapter

/**
 * Base list adapter that maps raw data items to beans, one bean per data key.
 * Beans are created by the [BeanFactory] returned from [createBeanFactory].
 */
abstract class MMListAdapter<Key, Raw : RawData<Key>, Bean : ListBean<Key, Raw>> :
    BaseRecyclerAdapter<Bean> {

    /**
     * Type codes shared by queued DataEvents and ItemEvents; compression treats REFRESH and CLEAR
     * as snapshots that make every earlier event irrelevant.
     */
    companion object {
        /**
         * When false, every verbose log branch below is skipped; the pause and resume messages are
         * logged regardless.
         */
        private const val DEBUG = false

        private const val TYPE_REFRESH = 1
        private const val TYPE_CLEAR = 2
        private const val TYPE_ADD = 3
        private const val TYPE_REMOVE = 4
        private const val TYPE_UPDATE = 5
    }

    /**
     * While null, enterCooldown returns at once, so inCooldown is never set and events are held
     * back only by a user block or a pause.
     */
    private var cooldownCalculator: CooldownCalculator? = null

    /**
     * Beans for the original items, keyed by data key; syncBeans makes it match the latest full
     * list, and single events add or remove one entry.
     */
    private val beanMap = HashMap<Key, Bean>()
    private val dataListener: DataListener<Key, Raw>
    /**
     * Set by onBlockStart and cleared by onBlockEnd or onViewPaused; while set, every incoming
     * event is queued.
     */
    private val inBlock: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set only by enterCooldown when a calculator exists and cleared by onCooldownEnd.
     */
    private val inCooldown: AtomicBoolean = AtomicBoolean(false)
    /**
     * Records that an event arrived during the current cooldown, which makes onCooldownEnd start
     * another, longer cooldown instead of resetting the level.
     */
    private val pendingDuringCooldown = AtomicBoolean(false)
    /**
     * Held-back events in arrival order; processDelayedUpdates compresses and replays them, then
     * recycles every entry.
     */
    private val delayedUpdates = ArrayList<DataEvent>()
    private val blockEndTask: Runnable = Runnable { this.onBlockEnd() }
    private val cooldownEndTask: Runnable = Runnable { this.onCooldownEnd() }
    /**
     * Fixed once in the constructor; when true, events arriving while paused are counted and
     * discarded rather than queued.
     */
    private val delayUpdates: Boolean

    /**
     * Each access calls the getter again, so an override must hand back the same map every time
     * for the second bean set to persist; when it is non-null its beans are the ones displayed.
     */
    protected open val delayedBeanMap: MutableMap<Key, Bean>?
        get() = null

    private val beanFactory: BeanFactory<Key, Raw, Bean>
    private val logTag: String

    private var isPaused = false
    /**
     * True only while rebuildList runs switchSubList; it stops invokeThenReleaseList from
     * recycling items that live beans still hold.
     */
    private var isRebuilding = false
    /**
     * Counts events dropped while paused, including queued ones discarded by onViewPaused; it is
     * only logged and never reset here.
     */
    private var blockedUpdateCount = 0
    private var dataFilter: DataFilter<Raw>? = null
    private val viewOwner: MMViewOwner

    /**
     * Creates the bean shown when the list is empty (optional)
     * @return The empty bean, or null if not supported
     */
    protected open fun createEmptyBean(): Bean? {
        return null
    }

    /**
     * Creates a placeholder bean for a filter that matches no items (optional)
     * @param filter The filter with no matching items
     * @return The placeholder bean, or null if not supported
     */
    protected open fun createPlaceholderBean(filter: DataFilter<Raw>): Bean? {
        return null
    }

    /**
     * Converts an item for the delayed bean map
     * @param origin The original item
     * @return The transformed item, or null if it has no counterpart
     */
    protected open fun transformItem(origin: Raw): Raw? {
        return origin
    }

    /**
     * Converts a list of origin items for the delayed bean map
     * @param originList The original item list
     * @return The transformed item list, or null
     */
    protected open fun convertList(originList: List<Raw>): List<Raw>? {
        return originList
    }

    /**
     * Whether data events are dropped while the view is paused
     */
    protected open fun shouldDelayUpdates(): Boolean {
        return false
    }

    /**
     * Creates the bean factory for creating and reusing bean instances
     * @return The bean factory instance
     */
    protected abstract fun createBeanFactory(): BeanFactory<Key, Raw, Bean>

    /**
     * Gets the log tag for this adapter
     * @return The log tag string
     */
    protected abstract fun getLogTag(): String

    constructor(context: Context, viewOwner: MMViewOwner) : super(context) {
        this.viewOwner = viewOwner
        // Every callback goes through tryBlockDataEvent first and is applied directly only when
        // that returns false; held events are applied later by processDelayedUpdates.
        this.dataListener = object : DataListener<Key, Raw> {
            override fun onItemAdded(value: Raw) {
                if (tryBlockDataEvent(TYPE_ADD, value)) {
                    return
                }
                this@MMListAdapter.onItemAdded(value)
            }

            override fun onItemRemoved(value: Raw) {
                if (tryBlockDataEvent(TYPE_REMOVE, value)) {
                    return
                }
                this@MMListAdapter.onItemRemoved(value)
            }

            override fun onItemUpdated(value: Raw, isDirty: Boolean) {
                if (tryBlockDataEvent(TYPE_UPDATE, value, isDirty)) {
                    return
                }
                this@MMListAdapter.onItemUpdated(value, isDirty)
            }

            override fun onRefresh(dataList: List<Raw>) {
                if (tryBlockDataEvent(TYPE_REFRESH, dataList)) {
                    return
                }
                switchSubList(dataList)
            }

            override fun onClear() {
                if (tryBlockDataEvent(TYPE_CLEAR)) {
                    return
                }
                handleClear()
            }
        }
        // These three overrides run while the base class is being constructed, so they must not
        // rely on subclass properties initialised afterwards; the pause policy stays fixed for the
        // adapter's life.
        this.delayUpdates = shouldDelayUpdates()
        this.beanFactory = createBeanFactory()
        // The hash code suffix tells apart log lines from several adapters that share one tag.
        this.logTag = getLogTag() + "@" + hashCode()
        setStableIdsEnabled(true)
    }

    fun setCooldownCalculator(calculator: CooldownCalculator) {
        this.cooldownCalculator = calculator
    }

    fun getDataListener(): DataListener<Key, Raw> {
        return dataListener
    }

    open fun getDataFilter(): DataFilter<Raw>? {
        return dataFilter
    }

    open fun setDataFilter(filter: DataFilter<Raw>?) {
        dataFilter = filter
    }

    fun getViewOwner(): MMViewOwner {
        return viewOwner
    }

    protected fun isBlocked(): Boolean {
        return inBlock.get()
    }

    /**
     * A non-positive delay is ignored, so no block starts and no end task is scheduled.
     */
    fun onBlockStart(blockDelay: Long) {
        if (blockDelay <= 0) return
        if (DEBUG) {
            Logger2.debug(logTag, "[UserEvent] onBlockStart: " + blockDelay)
        }
        inBlock.set(true)
        viewOwner.runDelayed(blockEndTask, blockDelay)
    }

    /**
     * Replays queued events only if no cooldown is also running; otherwise onCooldownEnd performs
     * the replay.
     */
    private fun onBlockEnd() {
        if (DEBUG) {
            Logger2.info(logTag, "[UserEvent] onBlockEnd")
        }
        inBlock.set(false)
        processDelayedUpdates()
    }

    /**
     * The level rises before the cooldown is computed, so the first cooldown after a reset uses
     * level 1; with BackoffCooldown defaults that is 1000.
     */
    private fun enterCooldown() {
        val calculator = cooldownCalculator ?: return
        inCooldown.set(true)
        calculator.increaseLevel()
        if (DEBUG) {
            Logger2.debug(logTag, "[DataEvent] enterCooldown, level: " + calculator.getLevel())
        }
        viewOwner.postDelayed(cooldownEndTask, calculator.getCooldown())
    }

    /**
     * Only resets the level; inCooldown was already cleared by onCooldownEnd.
     */
    private fun exitCooldown() {
        if (DEBUG) {
            Logger2.info(logTag, "[DataEvent] exitCooldown")
        }
        cooldownCalculator?.reset()
    }

    /**
     * The flag is cleared before replay so processDelayedUpdates does not return early, and the
     * pending flag is read and cleared in one step so the next cooldown tracks arrivals afresh.
     * With BackoffCooldown defaults a burst that keeps arriving gives cooldowns of 1000, 2000,
     * 4000, 6000 and then 8000; one quiet cooldown drops the level back to 0.
     */
    private fun onCooldownEnd() {
        if (DEBUG) {
            Logger2.info(logTag, "[DataEvent] onCooldownEnd")
        }
        inCooldown.set(false)
        processDelayedUpdates()
        if (pendingDuringCooldown.getAndSet(false)) {
            enterCooldown()
        } else {
            exitCooldown()
        }
    }

    /**
     * Both bean maps are emptied at once, while the visible list is cleared later through the view
     * owner's post queue.
     */
    private fun handleClear() {
        if (DEBUG) {
            Logger2.info(logTag, "[DataProcess] onClear")
        }
        beanMap.clear()
        delayedBeanMap?.clear()
        viewOwner.post { this.clearList() }
    }

    /**
     * Ends any user block at once; queued events are counted and discarded only when delayUpdates
     * is set, otherwise they stay queued for the next replay.
     */
    fun onViewPaused() {
        isPaused = true
        inBlock.set(false)
        if (delayUpdates) {
            blockedUpdateCount += delayedUpdates.size
            Logger2.debug(logTag, "onViewPaused, clear $blockedUpdateCount pending updates")
            delayedUpdates.clear()
        }
    }

    /**
     * Nothing dropped while paused is replayed here; the count is only logged and the cooldown
     * level starts again from 0.
     */
    open fun onViewResumed() {
        isPaused = false
        Logger2.debug(
            logTag,
            "onViewResumed, $blockedUpdateCount updates blocked when view in background"
        )
        cooldownCalculator?.reset()
    }

    /**
     * Re-runs reconciliation, filtering and submission over the data the beans currently hold, so
     * a changed filter takes effect without new input.
     */
    protected fun rebuildList() {
        // These items come back through switchSubList but are not recycled there, because the
        // beans still hold them.
        val values = ArrayList<Raw>(beanMap.size)
        // Iterates a HashMap, so the rebuilt list follows map order, not the previously displayed
        // order.
        for (bean in beanMap.values) {
            values.add(bean.data)
        }
        // The try/finally keeps isRebuilding from staying true if switchSubList throws, which
        // would otherwise stop all later recycling.
        isRebuilding = true
        try {
            switchSubList(values)
        } finally {
            isRebuilding = false
        }
    }

    /**
     * Reconciles the bean maps with a full list and submits the result. When a delayed bean map
     * exists, both maps are synced but its beans replace the original ones for display. With a
     * filter, beans whose data fails accept are dropped; if none remain, a placeholder bean,
     * updated first, is shown alone. A null or empty result clears the list through the post queue
     * instead of submitting.
     */
    private fun switchSubList(originList: List<Raw>) {
        ZoomPerfTelemetryHelper.addSortLeftBarHandlerStart()
        var displayBeans: MutableList<Bean>? = null
        // Sync origin beans
        invokeThenReleaseList(originList) {
            displayBeans = syncBeans(beanMap, originList)

            val delayedBeanMap = this.delayedBeanMap
            if (delayedBeanMap != null) {
                val convertedList = convertList(originList)
                invokeThenReleaseList(convertedList) {
                    displayBeans = syncBeans(delayedBeanMap, convertedList)
                }
            }
        }

        val filter: DataFilter<Raw>? = getDataFilter()
        if (filter != null) {
            val filteredBeans = (displayBeans ?: ArrayList()).filter { bean: Bean ->
                matchesFilter(
                    filter,
                    bean
                )
            }.toMutableList()

            // The placeholder exists only for a filter; with no filter and no beans, finalBeans is
            // null or empty and the list is cleared.
            if (filteredBeans.isEmpty()) {
                val placeholderBean = createPlaceholderBean(filter)
                if (placeholderBean != null) {
                    placeholderBean.update()
                    filteredBeans.add(placeholderBean)
                }
            }
            displayBeans = filteredBeans
        }

        val finalBeans = displayBeans
        if (!finalBeans.isNullOrEmpty()) {
            // Unlike the clear branch, this runs on the calling thread rather than through
            // viewOwner.post.
            submitList(finalBeans, null)
        } else {
            viewOwner.post { this.clearList() }
        }
    }

    /**
     * Runs the block first and only then recycles every item, so syncing must finish reading them
     * beforehand; during rebuildList nothing is recycled.
     */
    private fun invokeThenReleaseList(list: List<Raw>?, getList: () -> Unit) {
        getList()
        if (list != null && !isRebuilding) {
            for (data in list) {
                data.recycle()
            }
        }
    }

    /**
     * The block runs even for null data; only recycling is skipped.
     */
    private fun invokeThenReleaseItem(data: Raw?, getItem: () -> Unit) {
        getItem()
        data?.recycle()
    }

    /**
     * Reconciles one bean map with a full list and returns its beans in list order. Null or empty
     * data clears the map and returns null. Keys absent from data are removed, new keys get a
     * factory bean (skipped if the factory returns null), and existing beans are rebound only when
     * the item instance differs. Example: map {k1, k3} and data [k1', k2] removes k3, rebinds k1
     * to k1', creates k2 and returns [bean k1, bean k2].
     */
    private fun syncBeans(
        beanMap: MutableMap<Key, Bean>,
        data: List<Raw>?
    ): MutableList<Bean>? {
        if (data.isNullOrEmpty()) {
            beanMap.clear()
            return null
        }
        // Duplicate keys in data collapse here, while the loop below adds the same bean once per
        // occurrence.
        val validIds = HashSet<Key>(data.size)
        for (rawData in data) {
            validIds += rawData.getKey()
        }
        var removeCount = 0
        val beforeSize = beanMap.size
        val iterator: MutableIterator<MutableMap.MutableEntry<Key, Bean>> =
            beanMap.entries.iterator()

        while (iterator.hasNext()) {
            val entry: MutableMap.MutableEntry<Key, Bean> = iterator.next()
            if (!validIds.contains(entry.key)) {
                iterator.remove()
                removeCount++
            }
        }

        var addCount = 0
        var updateCount = 0
        var rebindCount = 0
        val displayBeans = ArrayList<Bean>(data.size)
        for (rawData in data) {
            val existingBean = beanMap[rawData.getKey()]
            if (existingBean == null) {
                val newBean = beanFactory.createBean(rawData)
                if (newBean != null) {
                    addCount++
                    beanMap[rawData.getKey()] = newBean
                    displayBeans.add(newBean)
                }
            } else {
                // Identity check: an equal but distinct item still rebinds, so the bean always
                // holds the latest instance.
                if (existingBean.data !== rawData) {
                    rebindCount++
                    existingBean.setData(rawData)
                }
                // Called for every surviving bean, whether rebound or not.
                beanFactory.onBeanReused(existingBean)
                displayBeans.add(existingBean)
                updateCount += (if (existingBean.isDirty()) 1 else 0)
            }
        }
        if (DEBUG) {
            Logger2.debug(
                logTag,
                "[DataProcess] onDataSetChanged@" + beanMap.hashCode() + ":(" + beforeSize + "-" + displayBeans.size + ")"
                        + " added: " + addCount
                        + ", updated: " + updateCount + "(new#" + rebindCount + ")"
                        + ", removed: " + removeCount
            )
        }
        return displayBeans
    }

    /**
     * Adds a bean for a new key. If the key is already mapped, the add is handled as a dirty
     * update and null is returned, so the caller posts nothing more. A null from the factory also
     * yields null and leaves the map unchanged.
     */
    private fun getOrCreateBean(
        map: MutableMap<Key, Bean>,
        data: Raw
    ): Bean? {
        val id = data.getKey()
        if (map.containsKey(id)) {
            onItemUpdated(data, true)
            return null
        }
        val newBean: Bean? = beanFactory.createBean(data)
        if (newBean != null) {
            map[id] = newBean
        }
        return newBean
    }

    /**
     * Reads the bean's delay before rebinding, so onItemUpdated can compare it with bean.delay
     * afterwards to detect a sort change. An unknown key yields an event with a null bean, which
     * onItemUpdated ignores.
     */
    private fun buildUpdateEvent(map: Map<Key, Bean>, data: Raw): ItemEvent {
        val existingBean = map[data.getKey()]
        var delay: Long = 0

        if (existingBean != null) {
            delay = existingBean.delay

            if (existingBean.data !== data) {
                existingBean.setData(data)
            }
            beanFactory.onBeanReused(existingBean)
        }

        return ItemEvent(TYPE_UPDATE, existingBean, delay)
    }

    /**
     * A null bean never matches.
     */
    private fun matchesFilter(filter: DataFilter<Raw>, bean: Bean?): Boolean {
        return bean != null && filter.accept(bean.data)
    }

    /**
     * Reduces the events after startIndex to one per key, stamping each with its list position.
     * Adds and removes replace whatever the key had; an update folds into an earlier add or
     * update, taking its data and index but keeping that event's type, is dropped after a remove,
     * and is kept as is for a new key. Example: [Add k1, Update k1, Remove k2] from -1 gives k1 as
     * the Add carrying the update's data at index 1 and k2 as the Remove at index 2.
     */
    private fun collectLatestEvents(
        events: MutableList<DataEvent>,
        startIndex: Int
    ): MutableMap<Key, DataEvent> {
        val latestEvents = HashMap<Key, DataEvent>()

        // Nothing follows the snapshot when it is the last event.
        if (startIndex == events.size - 1) {
            return latestEvents
        }

        var i = startIndex + 1
        val size = events.size
        while (i < size) {
            val event = events[i]
            event.setIndex(i)
            when (event.getType()) {
                TYPE_ADD, TYPE_REMOVE -> {
                    // A null item, or one that is not RawData, gets no entry.
                    val data = event.getData() as? RawData<Key>
                    if (data != null) {
                        latestEvents.put(data.getKey(), event)
                    }
                }

                TYPE_UPDATE -> {
                    val newData = event.getData() as? RawData<Key>
                    if (newData != null) {
                        val existingEvent = latestEvents[newData.getKey()]
                        if (existingEvent != null) {
                            if (existingEvent.getType() != TYPE_REMOVE) {
                                existingEvent.setIndex(i)
                                existingEvent.setData(newData)
                            }
                        } else {
                            latestEvents.put(newData.getKey(), event)
                        }
                    }
                }

                // compressUpdates passes the index of the last snapshot, so no refresh or clear
                // can follow it here.
                TYPE_REFRESH, TYPE_CLEAR -> throw IllegalStateException("Refresh or clear event should not be handled here")
            }
            i++
        }
        return latestEvents
    }

    /**
     * Compresses a queue into equivalent replay events. It finds the last REFRESH or CLEAR, and
     * everything before it is superseded. Without one, it returns one event per key, sorted by the
     * index of its last change. With one, the later per-key events are folded into that snapshot,
     * giving a single event. Example: [Update k1, Refresh [k1, k3], Add k2] becomes one Refresh
     * whose list is [k1, k3, k2's item].
     */
    private fun compressUpdates(values: MutableList<DataEvent>): MutableList<DataEvent> {
        if (values.isEmpty()) {
            return values
        }

        // Works on a copy so the caller's list still holds every original event for recycling
        // after replay.
        var newList: MutableList<DataEvent> = ArrayList(values)
        var i = newList.size - 1
        var snapshotEventIndex = -1
        while (i >= 0) {
            val event = newList[i]
            if ((event.getType() == TYPE_REFRESH) || (event.getType() == TYPE_CLEAR)) {
                snapshotEventIndex = i
                break
            }
            i--
        }
        val latestEvents = collectLatestEvents(newList, snapshotEventIndex)

        if (snapshotEventIndex < 0) {
            newList = ArrayList<DataEvent>(latestEvents.values)
            newList.sortWith { o1, o2 -> compareEvents(o1, o2) }
        } else {
            newList = mergeWithSnapshot(newList.get(snapshotEventIndex), latestEvents)
        }

        return newList
    }

    /**
     * Orders ascending by index; indices are list positions, so they are never negative.
     */
    private fun compareEvents(o1: DataEvent, o2: DataEvent): Int {
        return o1.getIndex() - o2.getIndex()
    }

    /**
     * Folds per-key events into the snapshot, writing into a refresh's own list. A clear becomes a
     * refresh of a new empty list, so [Clear, Add k1, Update k2] yields Refresh [k1's item].
     * Unknown keys are appended only for adds, in the map's iteration order; removes drop the
     * key's item; adds or updates for known keys replace it at the same position unless the
     * instance is unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun mergeWithSnapshot(
        snapshotEvent: DataEvent,
        latestEvents: Map<Key, DataEvent>
    ): MutableList<DataEvent> {
        if (latestEvents.isEmpty()) {
            return mutableListOf(snapshotEvent)
        }

        val allKeys = HashMap<Key, Raw>()
        val data: MutableList<Raw>
        if (snapshotEvent.getType() == TYPE_REFRESH) {
            // The cast assumes the refresh carried a mutable list, since removal and replacement
            // write into it directly.
            data = snapshotEvent.getData() as MutableList<Raw>
            for (item in data) {
                allKeys.put(item.getKey(), item)
            }
        } else {
            data = ArrayList()
            snapshotEvent.setType(TYPE_REFRESH)
            snapshotEvent.setData(data)
        }

        for (key in latestEvents.keys) {
            val event: DataEvent = latestEvents.get(key)!!
            if (!allKeys.containsKey(key)) {
                if (event.getType() == TYPE_ADD) {
                    data.add(event.getData() as Raw)
                }
            } else if (event.getType() == TYPE_REMOVE) {
                // List.remove uses equals, so the first element equal to the snapshot item is
                // removed.
                data.remove(allKeys.get(key))
            } else {
                if (allKeys.get(key) === event.getData()) {
                    continue
                }
                val oldIndex = data.indexOf(allKeys.get(key))
                if (oldIndex >= 0) {
                    data[oldIndex] = event.getData() as Raw
                }
            }
        }

        return mutableListOf(snapshotEvent)
    }

    /**
     * Prefers the delayed bean and falls back to the original map.
     */
    protected fun getBean(key: Key): Bean? {
        val extendedBean: Bean? = delayedBeanMap?.get(key)

        if (extendedBean != null) {
            return extendedBean
        } else {
            return beanMap[key]
        }
    }

    /**
     * Tries to hold back the data event while the adapter is paused, blocked or cooling down
     *
     * @return true if the event is blocked
     */
    private fun tryBlockDataEvent(type: Int, value: Any? = null, isDirty: Boolean = false): Boolean {
        // Events dropped while paused are counted but neither queued nor applied, and this class
        // never replays them.
        if (delayUpdates && isPaused) {
            blockedUpdateCount++
            return true
        }
        // Both flags are read before the cooldown is touched, so the event that starts a cooldown
        // still applies at once unless a block is active; only later events in the burst are
        // queued. Without a calculator no cooldown begins.
        val inCooldown = inCooldown.get()
        val inBlock = inBlock.get()
        if (DEBUG) {
            Logger2.debug(
                logTag,
                "[DataEvent] Incoming: [" + typeName(type) + "], inCooldown: " + inCooldown + ", inBlock: " + inBlock
            )
        }

        // Update cooldown state
        if (inCooldown) {
            pendingDuringCooldown.set(true)
        } else {
            enterCooldown()
        }
        if (inCooldown || inBlock) {
            // Each queued event takes its own pooled DataEvent; the dirty flag matters only for
            // updates.
            delayedUpdates.add(DataEvent.obtain(type, value, isDirty))
            return true
        }

        return false
    }

    private fun typeName(type: Int): String {
        when (type) {
            TYPE_ADD -> return "Add"
            TYPE_REMOVE -> return "Remove"
            TYPE_UPDATE -> return "Update"
            TYPE_REFRESH -> return "Refresh"
            TYPE_CLEAR -> return "Clear"
            else -> return "Unknown"
        }
    }

    /**
     * Creates beans in the original map and, when present, in the delayed map from the transformed
     * item; the delayed bean, or null if transformItem returns null, replaces the original for
     * display. Both items are recycled after their block, and a new bean is posted for insertion.
     */
    private fun onItemAdded(data: Raw?) {
        if (data == null) return

        if (DEBUG) {
            Logger2.debug(logTag, "[DataProcess] onItemAdded size: " + data.getKey())
        }

        var bean: Bean? = null

        // Add origin bean
        invokeThenReleaseItem(data) {
            bean = getOrCreateBean(beanMap, data)

            val delayedBeanMap = this.delayedBeanMap
            if (delayedBeanMap != null) {
                val subData = transformItem(data)
                invokeThenReleaseItem(subData) {
                    bean = if (subData != null) {
                        getOrCreateBean(delayedBeanMap, subData)
                    } else {
                        null
                    }
                }
            }
        }

        val finalBean = bean ?: return
        viewOwner.post { this.refreshBean(finalBean) }
    }

    /**
     * Removes and releases the key's bean from both maps. When a delayed map exists, only its
     * bean, if any, is taken off the view, even if the original map had one. Unlike the other
     * paths, the view change runs directly rather than posted.
     */
    private fun onItemRemoved(data: Raw?) {
        if (data == null) return

        if (DEBUG) {
            Logger2.debug(logTag, "[DataProcess] onItemRemoved: " + data.getKey())
        }

        // Remove from origin bean map
        var bean = beanMap.remove(data.getKey())
        if (bean != null) {
            bean.release()
        }

        // Remove from delayed bean map if exists
        val delayedBeanMap = this.delayedBeanMap
        if (delayedBeanMap != null) {
            val delayedBean = delayedBeanMap.remove(data.getKey())
            if (delayedBean != null) {
                delayedBean.release()
            }
            bean = delayedBean
        }

        if (bean != null) {
            onBeanChanged(bean)
        }
    }

    /**
     * Builds one ItemEvent and posts the matching view change. With a delayed map the transformed
     * item decides: a mapped key updates the delayed bean, an unmapped key adds a new delayed
     * bean, and a null transform removes the delayed bean under the original key. A missing bean
     * means nothing is posted.
     */
    private fun onItemUpdated(data: Raw?, isDirty: Boolean) {
        if (data == null) return

        if (DEBUG) {
            Logger2.debug(
                logTag,
                "[DataProcess] onItemUpdated: " + data.getKey() + ", dirty: " + data.dirtyBits
            )
        }

        var event: ItemEvent? = null

        // Update origin bean
        invokeThenReleaseItem(data) {
            event = buildUpdateEvent(beanMap, data)

            val delayedBeanMap = this.delayedBeanMap
            if (delayedBeanMap != null) {
                val subData = transformItem(data)

                invokeThenReleaseItem(subData) {
                    if (subData != null) {
                        if (delayedBeanMap.containsKey(subData.getKey())) {
                            event = buildUpdateEvent(delayedBeanMap, subData)
                        } else {
                            event = ItemEvent(TYPE_ADD, getOrCreateBean(delayedBeanMap, subData))
                        }
                    } else {
                        val removedBean = delayedBeanMap.remove(data.getKey())
                        if (removedBean != null) {
                            removedBean.release()
                        }
                        event = ItemEvent(TYPE_REMOVE, removedBean)
                    }
                }
            }
        }

        val finalEvent = event ?: return

        val bean = finalEvent.getBean()
        if (bean == null) return

        when (finalEvent.getType()) {
            TYPE_ADD -> viewOwner.post { this.refreshBean(bean) }

            TYPE_REMOVE -> viewOwner.post { this.onBeanChanged(bean) }

            TYPE_UPDATE -> {
                // Re-sorting needs both a dirty update and a changed delay: a delay of 100 before
                // and 250 after with isDirty true moves the bean, while with isDirty false it only
                // gets a partial refresh.
                val sortChanged = isDirty && (finalEvent.getDelay() != bean.delay)
                viewOwner.post { this.updateView(bean, sortChanged) }
            }
        }
    }

    /**
     * The re-sort path refreshes the bean's content, then removes and re-adds it; otherwise a
     * dirty bean gets a partial refresh carrying its dirty mask, and a clean one is left alone.
     */
    private fun updateView(bean: Bean, reSort: Boolean) {
        if (DEBUG) {
            Logger2.debug(
                logTag,
                "[ViewUpdate] Update view bean " + bean.hashCode() + " dirty: " + java.lang.Long.toHexString(
                    bean.dirtyMask
                ) + ", sort changed: " + reSort
            )
        }

        if (reSort) {
            bean.update()
            removeItem(bean)
            refreshBean(bean)
        } else if (bean.isDirty()) {
            refreshUpdate(bean, bean.dirtyMask)
        }
    }

    /**
     * After removal, a filtered list that is now empty gets its placeholder.
     */
    private fun onBeanChanged(bean: Bean) {
        removeItem(bean)
        val filter: DataFilter<Raw>? = getDataFilter()
        if (getDataSize() <= 0 && filter != null) {
            val placeholderBean: Bean? = createPlaceholderBean(filter)
            if (placeholderBean != null) {
                refreshBean(placeholderBean)
            }
        }
    }

    /**
     * Any empty-list bean is removed before insertion so it does not appear beside real rows.
     */
    private fun refreshBean(bean: Bean) {
        val emptyBean: Bean? = createEmptyBean()
        if (emptyBean != null) {
            removeItem(emptyBean)
        }
        addItem(bean)
    }

    @Suppress("UNCHECKED_CAST")
    private fun processDelayedUpdates() {
        if (inCooldown.get() || inBlock.get()) return

        val updates = delayedUpdates
        val size = updates.size
        if (size == 0) return

        val compressedUpdates = compressUpdates(updates)

        if (DEBUG) {
            Logger2.debug(
                logTag,
                "[DataEvent] processDelayedUpdates, compress " + size + " updates to " + compressedUpdates.size
            )
        }

        for (update in compressedUpdates) {
            when (update.getType()) {
                TYPE_ADD -> onItemAdded(update.getData() as Raw?)
                TYPE_REMOVE -> onItemRemoved(update.getData() as Raw?)
                TYPE_UPDATE -> onItemUpdated(update.getData() as Raw?, update.isDirty())
                TYPE_REFRESH -> switchSubList((update.getData() as List<Raw>))
                TYPE_CLEAR -> handleClear()
            }
        }

        for (i in updates) {
            i.recycle()
        }
        updates.clear()
    }

    protected open fun onBindItem(holder: AbstractRecyclerAdapter.ViewHolder, position: Int, bean: Bean) {
    }

    /**
     * A full bind always refreshes the bean through update() before onBindItem.
     */
    override fun bindViewHolder(holder: AbstractRecyclerAdapter.ViewHolder, position: Int, item: Bean) {
        item.update()
        onBindItem(holder, position, item)
    }

    override fun bindViewHolderWithPayloads(
        holder: AbstractRecyclerAdapter.ViewHolder, position: Int, item: Bean, payloads: MutableList<Any>
    ) {
        // With no payload, or a first payload of 0, a full bind runs; any other first payload,
        // read as a Long, binds without calling update again.
        if (payloads.isEmpty() || (payloads[0] as Long) == 0L) {
            bindViewHolder(holder, position, item)
        } else {
            onBindItem(holder, position, item)
        }
    }

    /**
     * The level starts at 0, enterCooldown raises it before each cooldown, and reset returns it to
     * 0 after a quiet cooldown or on resume; computeCooldown maps the level to the delay passed to
     * postDelayed.
     */
    abstract class CooldownCalculator {
        private var level = 0

        protected abstract fun computeCooldown(level: Int): Long

        fun getCooldown(): Long {
            return computeCooldown(level)
        }

        fun getLevel(): Int {
            return level
        }

        open fun increaseLevel() {
            level += 1
        }

        fun reset() {
            level = 0
        }
    }

    /**
     * Handler for fixed cooldown duration.
     */
    class FixedCooldown(private val fixedDelay: Long) : CooldownCalculator() {
        /**
         * The level is ignored, so every cooldown has the same length.
         */
        override fun computeCooldown(level: Int): Long {
            return fixedDelay
        }
    }

    /**
     * Cooldown calculator with exponential backoff and steady growth phases.
     */
    class BackoffCooldown @JvmOverloads constructor(
        private val baseDelay: Long = DEFAULT_BASE_DELAY,
        private val maxDelay: Long = DEFAULT_MAX_DELAY,
        private val stepDelay: Long = DEFAULT_STEP_DELAY,
        private val exponentialLimit: Int = DEFAULT_THRESHOLD,
        private val repeatCount: Int = 0
    ) : CooldownCalculator() {
        companion object {
            private const val DEFAULT_BASE_DELAY = 500L
            private const val DEFAULT_MAX_DELAY = 8000L
            private const val DEFAULT_STEP_DELAY = 2000L
            private const val DEFAULT_THRESHOLD = 3
        }

        private var skipCount = 0

        /**
         * Level 0 gives no delay. Up to exponentialLimit the delay is baseDelay times 2 to the
         * level; beyond it, stepDelay is added per extra level and the result is capped at
         * maxDelay. With defaults, levels 1 to 5 give 1000, 2000, 4000, 6000 and 8000, and level 6
         * would give 10000 but is capped to 8000. The cap applies only in the second phase.
         */
        override fun computeCooldown(level: Int): Long {
            if (level <= 0) {
                return 0
            }
            // 指数退避阶段
            if (level <= exponentialLimit) {
                return baseDelay * IntMath.pow(2, level)
            }

            // 稳定增长阶段
            val maxExponentialDelay = baseDelay * IntMath.pow(2, exponentialLimit)
            val delay = (maxExponentialDelay +
                    stepDelay * (level - exponentialLimit))
            return Math.min(maxDelay.toDouble(), delay.toDouble()).toLong()
        }

        /**
         * With repeatCount above 0, the level rises only on every repeatCount-th call. Example:
         * with repeatCount 3, a new calculator stays at level 0 for its first two cooldowns, which
         * therefore compute 0, and rises on the third.
         */
        override fun increaseLevel() {
            if (repeatCount > 0 && ++skipCount < repeatCount) {
                return
            }
            skipCount = 0
            super.increaseLevel()
        }
    }

    /**
     * Queued event record, pooled in a process-wide free list of up to 50 entries linked through
     * next. obtain pops from the list or allocates, and recycle wipes the fields before pushing
     * the entry back. The index is set only during compression and orders the replay.
     */
    private class DataEvent private constructor(
        private var type: Int,
        private var data: Any?,
        private var dirtyFlag: Boolean
    ) {
        private var next: DataEvent? = null

        private var index: Int = 0

        fun getType(): Int {
            return type
        }

        fun setType(type: Int) {
            this.type = type
        }

        fun getData(): Any? {
            return data
        }

        fun setData(data: Any?) {
            this.data = data
        }

        fun isDirty(): Boolean {
            return dirtyFlag
        }

        fun setDirty(dirty: Boolean) {
            this.dirtyFlag = dirty
        }

        fun getNext(): DataEvent? {
            return next
        }

        fun setNext(next: DataEvent?) {
            this.next = next
        }

        fun getIndex(): Int {
            return index
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        /**
         * Once recycled, an event must not be read, since obtain may hand it out again with new
         * contents; beyond 50 entries it is left to the garbage collector.
         */
        fun recycle() {
            type = 0
            data = null
            dirtyFlag = false

            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool
                sPool = this
                sPoolSize++
            }
        }

        override fun toString(): String {
            return "DataEvent{" +
                    "type=" + type +
                    '}'
        }

        companion object {
            private const val MAX_POOL_SIZE = 50

            private var sPool: DataEvent? = null
            private var sPoolSize = 0

            /**
             * Overwrites type, data and dirty flag of a pooled entry; the index is not reset, but
             * collectLatestEvents sets it before use.
             */
            fun obtain(type: Int, data: Any?, dirtyFlag: Boolean): DataEvent {
                val event = sPool

                if (event != null) {
                    sPool = event.getNext()
                    event.setNext(null)
                    event.setType(type)
                    event.setData(data)
                    event.setDirty(dirtyFlag)
                    sPoolSize--
                    return event
                }
                return DataEvent(type, data, dirtyFlag)
            }
        }
    }

    /**
     * A filter interface for filtering list data.
     *
     * @see setDataFilter
     */
    interface DataFilter<T> {
        /**
         * Check if this filter is enabled.
         *
         * @return true if the filter is enabled
         */
        fun isEnabled(): Boolean

        /**
         * Get the key identifier for this filter.
         *
         * @return the filter key
         */
        fun getFilterKey(): String?

        /**
         * Get the sort order for this filter.
         *
         * @return the sort order value
         */
        fun getSortOrder(): Int

        /**
         * Determines whether the given item is accepted by this filter.
         *
         * @param data the list item to evaluate
         * @return true if the item passes the filter; false if it should be excluded
         */
        fun accept(data: T): Boolean

        /**
         * Get the description resource for this filter's empty placeholder.
         *
         * @see [createPlaceholderBean]
         */
        @get:StringRes
        val descriptionRes: Int
    }

    /**
     * Result of one single-item change: the bean to act on and, for updates, the bean's delay
     * captured before rebinding.
     */
    private inner class ItemEvent(
        private val type: Int,
        private val bean: Bean?,
        private val delay: Long = 0L
    ) {
        fun getBean(): Bean? {
            return bean
        }

        fun getDelay(): Long {
            return delay
        }

        fun getType(): Int {
            return type
        }
    }
}
