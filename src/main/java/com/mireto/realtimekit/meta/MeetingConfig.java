/*
 * Immutable pair of flags saying whether audio and video are enabled, with equality, hashing and
 * text all built from both flags.
 */
package com.mireto.realtimekit.meta;

import annotations.NonNull;
import annotations.Nullable;

public final class MeetingConfig {

    private final boolean enableAudio;
    private final boolean enableVideo;

    public MeetingConfig(final boolean enableAudio, final boolean enableVideo) {
        this.enableAudio = enableAudio;
        this.enableVideo = enableVideo;
    }

    public final boolean getEnableAudio() {
        return enableAudio;
    }

    public final boolean getEnableVideo() {
        return enableVideo;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }

        // The class is final and instanceof rejects null, so only another non-null MeetingConfig
        // can pass this check.
        if (!(other instanceof MeetingConfig)) {
            return false;
        }

        final MeetingConfig that = (MeetingConfig) other;

        if (enableAudio != that.enableAudio) {
            return false;
        }
        return enableVideo == that.enableVideo;
    }

    @Override
    public int hashCode() {
        // Mixes both flags so equal configs hash alike; audio on and video off gives 31*1231+1237
        // = 39398.
        return 31 * Boolean.hashCode(enableAudio) + Boolean.hashCode(enableVideo);
    }

    @NonNull
    @Override
    public String toString() {
        return "MeetingConfig(enableAudio=" + enableAudio + ", enableVideo=" + enableVideo + ')';
    }

}
