// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Network change notifications. Nothing watches the device here: a test (or the host) reports a
 * change with notifyConnectionTypeChanged.
 */
public class NetworkMonitor {
    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_5G, CONNECTION_4G,
        CONNECTION_3G, CONNECTION_2G, CONNECTION_UNKNOWN_CELLULAR, CONNECTION_BLUETOOTH, CONNECTION_VPN,
        CONNECTION_NONE
    }

    public interface NetworkObserver {
        void onConnectionTypeChanged(ConnectionType connectionType);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkObserver> observers = new ArrayList<>();
    private ConnectionType currentConnectionType = ConnectionType.CONNECTION_WIFI;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(NetworkObserver observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(NetworkObserver observer) {
        observers.remove(observer);
    }

    public synchronized ConnectionType getCurrentConnectionType() {
        return currentConnectionType;
    }

    public void notifyConnectionTypeChanged(ConnectionType type) {
        List<NetworkObserver> copy;
        synchronized (this) {
            currentConnectionType = type;
            copy = new ArrayList<>(observers);
        }
        for (NetworkObserver observer : copy) {
            observer.onConnectionTypeChanged(type);
        }
    }
}
