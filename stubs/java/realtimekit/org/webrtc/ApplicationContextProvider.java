// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc;

import android.content.Context;

/** Holds the application context that PeerConnectionFactory.initialize was given. */
public class ApplicationContextProvider {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
