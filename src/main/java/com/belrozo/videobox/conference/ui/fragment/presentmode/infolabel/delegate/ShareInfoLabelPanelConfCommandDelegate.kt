/*
 * Connects the share info label panel to one meeting live data value, toolbar visibility, and
 * passes each change to the listener. The other three init hooks register nothing. Observer
 * registration goes through the AddOrRemoveConfLiveDataImpl given to the base class, which is a
 * new instance unless the caller supplies one.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.delegate

import android.util.SparseArray
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate.ConfCommandDelegate
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import java.util.HashMap
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.ShareInfoLabelPanelListener

class ShareInfoLabelPanelConfCommandDelegate(
    private val listener: ShareInfoLabelPanelListener,
    private val addOrRemoveConfLiveDataImpl: AddOrRemoveConfLiveDataImpl = AddOrRemoveConfLiveDataImpl()
) : ConfCommandDelegate(
    addOrRemoveConfLiveDataImpl
) {

    override fun initConfCmdObserver(sparseArray: SparseArray<Observer<*>>) {
    }

    override fun initUserCmdObserver(sparseArray: SparseArray<Observer<*>>) {
    }

    override fun initConfObserver(map: HashMap<ZmConfLiveDataType, Observer<*>>) {
        // Only the ON_TOOLBAR_VISIBILITY key is put into the map, so the panel reacts to nothing
        // else.
        addLiveDataObserver(map, ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY) {
            // Each value is passed to the listener unchanged.
            listener.onToolbarVisibilityChanged(it)
        }
    }

    override fun initConfUICmdObserver(map: HashMap<ZmConfUICmdType, Observer<*>>) {
    }
}
