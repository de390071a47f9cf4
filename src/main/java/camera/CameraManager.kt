/*
 * Builds one VideoDevice per Camera2 camera id, in the order cameraIdList returns the ids. Each
 * device pairs its facing, mapped to the SDK's device type, with the lens kind that
 * CameraLensClassifier derives from the same characteristics.
 */
package camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import app.camera.CameraLensClassifier
import com.mireto.realtimekit.media.VideoDevice
import com.mireto.realtimekit.media.VideoDeviceType

/** Lists the device's cameras (Camera2) as the SDK's video devices: facing and lens type. */
class CameraManager(private val context: Context) {
    fun getDevices(): List<VideoDevice> {
        // When the camera service cannot be obtained as a Camera2 CameraManager, the result is an
        // empty list.
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? android.hardware.camera2.CameraManager
            ?: return emptyList()
        return manager.cameraIdList.map { id ->
            val characteristics = manager.getCameraCharacteristics(id)
            // If LENS_FACING is absent (null) or holds a value not matched below, the device type
            // is UNKNOWN.
            val type = when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
                CameraCharacteristics.LENS_FACING_FRONT -> VideoDeviceType.FRONT
                CameraCharacteristics.LENS_FACING_BACK -> VideoDeviceType.REAR
                CameraCharacteristics.LENS_FACING_EXTERNAL -> VideoDeviceType.EXTERNAL
                else -> VideoDeviceType.UNKNOWN
            }
            VideoDevice(id, type, CameraLensClassifier.classify(characteristics))
        }
    }
}
