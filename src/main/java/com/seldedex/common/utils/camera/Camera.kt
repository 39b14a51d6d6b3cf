package com.seldedex.common.utils.camera

import android.view.View
import androidx.lifecycle.LifecycleOwner
import java.io.File

/**
 * A camera that shows a preview and takes still photos.
 */
interface Camera {
    /**
     * With BaseCamera, a null or empty savePath means a file in the cache folder, and the callback
     * runs only when saving succeeds.
     */
    fun takePhoto(savePath: String?, takePhotoCallback: PhotoCallback)
    fun startPreview()
    fun stopPreview()
    fun recycle()
}

fun interface PhotoCallback {
    fun onPhotoTaken(photo: File)
}

enum class CameraFacing { BACK, FRONT }

enum class CameraApi { CAMERA1, CAMERA2 }

/**
 * The view that shows the preview: a SurfaceView or a TextureView.
 */
class CameraPreview(val preview: View)

/**
 * What the builder collects for the camera.
 */
class CameraParam {
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Must be set before the camera reads it; reading it unset throws.
     */
    lateinit var preview: CameraPreview
    var cameraType = CameraFacing.BACK
    var cameraApi = CameraApi.CAMERA1
}
