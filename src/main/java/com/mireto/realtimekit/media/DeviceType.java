/*
 * Enumerates camera, microphone, storage and Bluetooth device kinds, each with a fixed label from
 * getLabel that can differ from the constant name, as MICROPHONE gives Mic.
 */
package com.mireto.realtimekit.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum DeviceType {
    CAMERA("Camera"),
    MICROPHONE("Mic"),
    STORAGE("Storage"),
    BLUETOOTH("Bluetooth");

    private static final EnumEntries<DeviceType> entries = EnumEntriesKt.enumEntries(values());
    @NonNull
    private final String label;

    DeviceType(String label) {
        this.label = label;
    }

    @NonNull
    public static EnumEntries<DeviceType> getEntries() {
        return entries;
    }

    @NonNull
    public final String getLabel() {
        return this.label;
    }
}
