/*
 * An immutable set of three boolean participant flags: recorder, hidden and webinar-hidden. equals
 * and hashCode both cover exactly these three fields, toString prints them, and toMap exports them
 * under keys that match the field names.
 */
package com.mireto.realtimekit;

import java.util.HashMap;
import java.util.Map;

import annotations.NonNull;
import annotations.Nullable;

public final class ParticipantFlags {

    private final boolean recorder;

    private final boolean hiddenParticipant;

    private final boolean webinarHiddenParticipant;

    public ParticipantFlags(final boolean recorder, final boolean hiddenParticipant,
        final boolean webinarHiddenParticipant) {
        this.recorder = recorder;
        this.hiddenParticipant = hiddenParticipant;
        this.webinarHiddenParticipant = webinarHiddenParticipant;
    }

    public final boolean getHiddenParticipant() {
        return this.hiddenParticipant;
    }

    public final boolean getRecorder() {
        return this.recorder;
    }

    public final boolean getWebinarHiddenParticipant() {
        return this.webinarHiddenParticipant;
    }

    @NonNull
    public final Map<String, Object> toMap() {
        // A new map on each call, so callers may change it without touching this object. The
        // booleans are boxed to Boolean values.
        Map<String, Object> map = new HashMap<>();
        map.put("recorder", this.recorder);
        map.put("hiddenParticipant", this.hiddenParticipant);
        map.put("webinarHiddenParticipant", this.webinarHiddenParticipant);
        return map;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof ParticipantFlags)) {
            return false;
        }
        ParticipantFlags participantFlags = (ParticipantFlags) obj;
        if (this.recorder != participantFlags.recorder) {
            return false;
        }
        if (this.hiddenParticipant != participantFlags.hiddenParticipant) {
            return false;
        }
        return this.webinarHiddenParticipant == participantFlags.webinarHiddenParticipant;
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial over Boolean.hashCode, which gives 1231 for true and 1237 for
        // false. With all flags false: 1237·31 = 38347, plus 1237 is 39584, times 31 is 1227104,
        // plus 1237 is 1228341.
        return (((Boolean.hashCode(this.recorder) * 31) + Boolean.hashCode(
            this.hiddenParticipant)) * 31) + Boolean.hashCode(this.webinarHiddenParticipant);
    }

    @Override
    @NonNull
    public String toString() {
        return "ParticipantFlags(recorder=" + this.recorder + ", hiddenParticipant=" + this.hiddenParticipant + ", webinarHiddenParticipant=" + this.webinarHiddenParticipant + ")";
    }
}
