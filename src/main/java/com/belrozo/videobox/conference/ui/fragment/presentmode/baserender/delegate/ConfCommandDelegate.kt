/*
 * Gathers a present-mode screen's conf observers for one registration. Subclasses fill four
 * containers in the abstract init methods, and registerObservers merges them into one map that
 * goes to AddOrRemoveConfLiveDataImpl with the lifecycle owner. unregisterObservers removes them
 * through the same object. addLiveDataObserver lets a subclass add a Boolean conf live data
 * observer in one call.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate

import android.util.SparseArray
import androidx.core.util.forEach
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import java.util.HashMap
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.ConfCommandHandler
import us.zoom.proguard.ConfCmdKey
import us.zoom.proguard.UserCmdKey

/**
 * A present-mode screen's conf observers: each subclass fills the four kinds (conf commands, user
 * commands, conf live data, UI commands); registerObservers adds them all for the owner's lifecycle.
 */
abstract class ConfCommandDelegate(
    private val addOrRemoveConfLiveDataImpl: AddOrRemoveConfLiveDataImpl
) : ConfCommandHandler {

    protected abstract fun initConfCmdObserver(sparseArray: SparseArray<Observer<*>>)
    protected abstract fun initUserCmdObserver(sparseArray: SparseArray<Observer<*>>)
    protected abstract fun initConfObserver(map: HashMap<ZmConfLiveDataType, Observer<*>>)
    protected abstract fun initConfUICmdObserver(map: HashMap<ZmConfUICmdType, Observer<*>>)

    /** Conf live data of the Boolean kind (shown/hidden, on/off). */
    protected fun addLiveDataObserver(
        map: HashMap<ZmConfLiveDataType, Observer<*>>,
        type: ZmConfLiveDataType,
        onChanged: (Boolean) -> Unit
    ) {
        map[type] = Observer<Boolean> { onChanged(it) }
    }

    override fun registerObservers(owner: LifecycleOwner) {
        val observers = HashMap<Any, Observer<*>>()
        // Integer command ids are wrapped in ConfCmdKey or UserCmdKey, so the merged map's keys
        // carry the kind of command as well as the number.
        SparseArray<Observer<*>>().also { initConfCmdObserver(it) }.forEach { cmd, o -> observers[ConfCmdKey(cmd)] = o }
        SparseArray<Observer<*>>().also { initUserCmdObserver(it) }.forEach { cmd, o -> observers[UserCmdKey(cmd)] = o }
        // The init methods run again on each registration, so each call builds a fresh set of
        // observers.
        observers.putAll(HashMap<ZmConfLiveDataType, Observer<*>>().also { initConfObserver(it) })
        observers.putAll(HashMap<ZmConfUICmdType, Observer<*>>().also { initConfUICmdObserver(it) })
        addOrRemoveConfLiveDataImpl.addObservers(owner, observers)
    }

    override fun unregisterObservers() {
        addOrRemoveConfLiveDataImpl.removeObservers()
    }
}
