// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc;

/** No GL context: the renderers of this stand-in draw nothing. */
public interface EglBase {
    interface Context {
        long getNativeEglContext();
    }

    Context getEglBaseContext();

    void release();

    static EglBase create() {
        return new EglBase() {
            private final Context context = () -> 0L;

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }
}
