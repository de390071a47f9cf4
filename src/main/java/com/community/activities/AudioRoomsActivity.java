package com.community.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds no behaviour of its own beyond what AppCompatActivity provides.
 */
@androidx.compose.runtime.internal.StabilityInferred(
        parameters = 0
)
public final class AudioRoomsActivity extends AppCompatActivity {
    public static final int $stable = 8;
}
