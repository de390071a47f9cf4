/*
 * Turns an integer device type into an icon and a display label for the switch-call screen. The
 * integer is matched against ordinals of the nested SwitchCallDevice enum, so its values follow
 * the enum's declaration order. Both lookups log the type and fall back to defaults for integers
 * outside the enum: the mobile icon and the unknown-device label.
 */
package com.belrozo.videobox.view.sip.switchcall;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.core.content.ContextCompat;

import annotations.NonNull;
import annotations.Nullable;

import us.zoom.proguard.Logger2;
import us.zoom.videomeetings.R;

@StabilityInferred(parameters = 0)
public final class SwitchCallUtils {

    @NonNull
    private static final String TAG = "SwitchCallUtils";
    public static final int $stable = 0;

    @NonNull
    public static final SwitchCallUtils INSTANCE = new SwitchCallUtils();

    private SwitchCallUtils() {
    }

    /**
     * Returns null for a null context before any type matching; otherwise the icon comes from
     * ContextCompat.getDrawable.
     */
    @Nullable
    public final Drawable getDeviceIcon(int type, @Nullable Context context) {
        Logger2.i(TAG, "getDeviceIcon : type ->>>> " + type);
        if (context == null) {
            return null;
        }
        // Phone and tablet types share the mobile icon with DEVICE_UNKNOWN; for example type 6
        // (DEVICE_ANDROID) and type 0 both land here.
        if (type == SwitchCallDevice.DEVICE_UNKNOWN.ordinal() ||
                type == SwitchCallDevice.DEVICE_ANDROID.ordinal() ||
                type == SwitchCallDevice.DEVICE_IOS.ordinal() ||
                type == SwitchCallDevice.DEVICE_ANDROID_PAD.ordinal() ||
                type == SwitchCallDevice.DEVICE_IOS_PAD.ordinal() ||
                type == SwitchCallDevice.DEVICE_IPAD.ordinal()) {
            return ContextCompat.getDrawable(context, R.drawable.zm_pbx_switch_call_mobile);
        } else {
            // Ordinals 1, 15 and 16 share one icon.
            if (type == SwitchCallDevice.DEVICE_ZPA.ordinal() ||
                    type == SwitchCallDevice.DEVICE_POLYCOM.ordinal() ||
                    type == SwitchCallDevice.DEVICE_YEALINK.ordinal()) {
                return ContextCompat.getDrawable(context, R.drawable.zm_pbx_switch_call_zpa);
            } else if (type == SwitchCallDevice.DEVICE_LINUX.ordinal() ||
                    type == SwitchCallDevice.DEVICE_WINDOWS.ordinal() ||
                    type == SwitchCallDevice.DEVICE_MAC.ordinal()) {
                // Reached for ordinals 2 to 4, the three desktop system types.
                return ContextCompat.getDrawable(context, R.drawable.zm_pbx_switch_call_laptop);
            } else if (type == SwitchCallDevice.DEVICE_WEB.ordinal()) {
                return ContextCompat.getDrawable(context, R.drawable.zm_pbx_switch_call_web);
            } else if (type == SwitchCallDevice.DEVICE_WINDOWS_ZR.ordinal() ||
                    type == SwitchCallDevice.DEVICE_MAC_ZR.ordinal() ||
                    type == SwitchCallDevice.DEVICE_IPAD_ZR.ordinal() ||
                    type == SwitchCallDevice.DEVICE_ANDROID_PAD_ZR.ordinal()) {
                // Reached for ordinals 11 to 14, the four _ZR types.
                return ContextCompat.getDrawable(context, R.drawable.zm_pbx_switch_call_room);
            } else {
                // Any integer with no enum constant, such as -1 or 17, also gets the mobile icon.
                return ContextCompat.getDrawable(context, R.drawable.zm_pbx_switch_call_mobile);
            }
        }
    }

    /**
     * Only the DEVICE_UNKNOWN branch reads the context, returning null when it is null; every
     * other type returns a fixed English string even with a null context.
     */
    @Nullable
    public final String getDeviceText(int type, @Nullable Context context) {
        Logger2.i(TAG, "getDeviceText : type ->>>> " + type);
        if (type == SwitchCallDevice.DEVICE_UNKNOWN.ordinal()) {
            if (context == null) {
                return null;
            } else {
                // The unknown type gets a localized resource string, unlike the hard-coded labels
                // below.
                return context.getString(R.string.zm_single_switch_call_switch_type_unknown_247529);
            }
        } else if (type == SwitchCallDevice.DEVICE_ZPA.ordinal()) {
            return "On ZPA";
        } else if (type == SwitchCallDevice.DEVICE_WINDOWS.ordinal()) {
            return "On Windows";
        } else if (type == SwitchCallDevice.DEVICE_MAC.ordinal()) {
            return "On Mac";
        } else if (type == SwitchCallDevice.DEVICE_LINUX.ordinal()) {
            return "On Linux";
        } else if (type == SwitchCallDevice.DEVICE_WEB.ordinal()) {
            return "On Web App";
        } else if (type == SwitchCallDevice.DEVICE_ANDROID.ordinal()) {
            return "On Android";
        } else if (type == SwitchCallDevice.DEVICE_IOS.ordinal()) {
            return "On iPhone";
        } else if (type == SwitchCallDevice.DEVICE_ANDROID_PAD.ordinal() ||
                type == SwitchCallDevice.DEVICE_IOS_PAD.ordinal()) {
            // Both pad ordinals 8 and 9 share this label, while DEVICE_IPAD (10) has its own.
            return "On Pad";
        } else if (type == SwitchCallDevice.DEVICE_IPAD.ordinal()) {
            return "On iPad";
        } else if (type == SwitchCallDevice.DEVICE_WINDOWS_ZR.ordinal() ||
                type == SwitchCallDevice.DEVICE_MAC_ZR.ordinal() ||
                type == SwitchCallDevice.DEVICE_IPAD_ZR.ordinal() ||
                type == SwitchCallDevice.DEVICE_ANDROID_PAD_ZR.ordinal()) {
            return "On Zoom Rooms";
        } else if (type == SwitchCallDevice.DEVICE_POLYCOM.ordinal() ||
                type == SwitchCallDevice.DEVICE_YEALINK.ordinal()) {
            // Ordinals 15 and 16 share this label, though DEVICE_ZPA, which shares their icon, has
            // a separate label.
            return "On IP Phone";
        } else {
            // Out-of-range integers, such as 17 or -1, end here rather than in the DEVICE_UNKNOWN
            // branch, so they need no context.
            return "On an unknown device";
        }
    }

    /**
     * Both lookups depend on this declaration order: inserting or reordering constants shifts
     * every ordinal and changes which icon and label an integer gets.
     */
    public enum SwitchCallDevice {
        DEVICE_UNKNOWN,
        DEVICE_ZPA,
        DEVICE_WINDOWS,
        DEVICE_MAC,
        DEVICE_LINUX,
        DEVICE_WEB,
        DEVICE_ANDROID,
        DEVICE_IOS,
        DEVICE_ANDROID_PAD,
        DEVICE_IOS_PAD,
        DEVICE_IPAD,
        DEVICE_WINDOWS_ZR,
        DEVICE_MAC_ZR,
        DEVICE_IPAD_ZR,
        DEVICE_ANDROID_PAD_ZR,
        DEVICE_POLYCOM,
        DEVICE_YEALINK
    }
}
