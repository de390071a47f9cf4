/*
 * Writes an EventType as its constant name in lowercase and reads it back by uppercasing the
 * string before calling valueOf.
 */
package com.mireto.realtimekit.internal.callstats.events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EventTypeSerializer : KSerializer<EventType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("event", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): EventType {
        // Uppercasing first means any letter case matches. A string that matches no constant makes
        // valueOf throw IllegalArgumentException.
        return EventType.valueOf(decoder.decodeString().uppercase())
    }

    override fun serialize(encoder: Encoder, value: EventType) {
        encoder.encodeString(value.name.lowercase())
    }
}
