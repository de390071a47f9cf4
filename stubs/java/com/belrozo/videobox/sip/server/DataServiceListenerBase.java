// Stand-in for the meeting SDK native core (JNI): the base of the phone listener UIs. The native core would call their
// entry points; here the SIP stand-ins (CmmSIPMessageManager, CmmSIPCallManager) do. No native handle is created:
// init() reports 0 unless a subclass's nativeInit gives one.
package com.belrozo.videobox.sip.server;

import java.util.concurrent.CopyOnWriteArrayList;
import us.zoom.proguard.ModuleListener;

public abstract class DataServiceListenerBase {
    /** The registered UI listeners, in registration order. */
    public static final class ListenerList {
        private final CopyOnWriteArrayList<ModuleListener> list = new CopyOnWriteArrayList<>();

        public ModuleListener[] getAll() {
            return list.toArray(new ModuleListener[0]);
        }

        public void add(ModuleListener l) {
            if (l != null && !list.contains(l)) list.add(l);
        }

        public void remove(ModuleListener l) {
            list.remove(l);
        }

        public int size() {
            return list.size();
        }
    }

    protected long mNativeHandler = 0L;
    protected final ListenerList mListenerList = new ListenerList();

    protected abstract long nativeInit();

    protected abstract void nativeUninit();

    public long getMNativeHandler() {
        return mNativeHandler;
    }

    public void setMNativeHandler(long handler) {
        mNativeHandler = handler;
    }

    public ListenerList getMListenerList() {
        return mListenerList;
    }

    public boolean initialized() {
        return mNativeHandler != 0L;
    }

    /** No native engine runs here, so no handle is made and the listener stays uninitialised. */
    public long init() {
        return mNativeHandler;
    }

    public void addListener(ModuleListener listener) {
        mListenerList.add(listener);
    }

    public void removeListener(ModuleListener listener) {
        mListenerList.remove(listener);
    }
}
