package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.SizeF;

import com.mireto.realtimekit.media.CameraLens;

/**
 * Infers the lens type (Normal, Wide, Ultra-Wide, Telephoto) from Camera2 characteristics.
 */
public final class CameraLensClassifier {

    /**
     * Determines the lens type based on camera characteristics.
     * A wider field of view corresponds to shorter focal length and larger sensor size, typically representing an ultra-wide-angle lens.
     */
    public static final CameraLens classify(CameraCharacteristics characteristics) {
        // Only the first reported focal length and the sensor width are used, so the result
        // reflects horizontal field of view.
        return computeFieldOfView(characteristics);
    }

    private static final CameraLens computeFieldOfView(CameraCharacteristics characteristics) {
        float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        // A missing or empty focal-length array yields UNKNOWN instead of throwing.
        if (focalLengths == null || focalLengths.length == 0) return CameraLens.UNKNOWN;

        float focalLength = focalLengths[0];
        SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (physicalSize == null) return CameraLens.UNKNOWN;

        // FOV = 2·atan(w / 2f); e.g. width 6.4 mm, focal 4.0 mm gives about 77.3°, which is WIDE.
        double horizontalAngle = Math.atan(physicalSize.getWidth() / (focalLength * 2.0)) * 2.0;
        // Convert to degrees
        horizontalAngle = horizontalAngle * 180.0 / Math.PI;

        // Thresholds are exclusive, so exactly 90° is WIDE, not ULTRA_WIDE.
        if (horizontalAngle > 90.0) {
            return CameraLens.ULTRA_WIDE;
        } else if (horizontalAngle > 60.0) {
            return CameraLens.WIDE;
        } else if (horizontalAngle > 30.0) {
            return CameraLens.NORMAL;
        } else {
            return CameraLens.TELEPHOTO;
        }
    }
}
