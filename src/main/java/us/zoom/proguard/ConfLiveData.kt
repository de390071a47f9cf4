package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The meeting's conf live data, one per key: a ZmConfLiveDataType, a ZmConfUICmdType, or a conf or
 * user command id (ConfCmdKey/UserCmdKey). Conf screens post on the main thread; delegates observe.
 */
object ZmConfLiveDataBus {
    private val liveData = HashMap<Any, MutableLiveData<Any?>>()

    fun get(key: Any): MutableLiveData<Any?> = liveData.getOrPut(key) { MutableLiveData() }

    @JvmStatic
    fun post(key: Any, value: Any?) {
        get(key).value = value
    }
}

data class ConfCmdKey(val cmd: Int)
data class UserCmdKey(val cmd: Int)

/** Adds one screen's conf observers to the bus for its lifecycle owner, and removes them again. */
class AddOrRemoveConfLiveDataImpl {
    private val added = ArrayList<Pair<LiveData<Any?>, Observer<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    fun addObservers(owner: LifecycleOwner, observers: Map<out Any, Observer<*>>) {
        for ((key, observer) in observers) {
            val data = ZmConfLiveDataBus.get(key)
            val typed = observer as Observer<Any?>
            data.observe(owner, typed)
            added += data to typed
        }
    }

    fun removeObservers() {
        added.forEach { (data, observer) -> data.removeObserver(observer) }
        added.clear()
    }
}

/** Observes the meeting's conf commands and live data for one screen while its view lives. */
interface ConfCommandHandler {
    fun registerObservers(owner: LifecycleOwner)
    fun unregisterObservers()
}
