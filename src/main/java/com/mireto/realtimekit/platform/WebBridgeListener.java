/*
 * Receives JSON object messages from a web bridge and a close notice.
 */
package com.mireto.realtimekit.platform;

import kotlinx.serialization.json.JsonObject;

import annotations.NonNull;

public interface WebBridgeListener {

    void onMessage(@NonNull JsonObject message);

    void onClose();
}
