/*
 * Wraps one camera implementation that is chosen once at construction, and forwards photo capture,
 * preview start and stop, and recycling to it. Builder gathers settings into a CameraParam, and
 * build() hands the whole builder to the private constructor. The init block then picks
 * Camera1Controller or Camera2Impl from the requested API and a device capability check.
 */
package com.seldedex.common.utils.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.lifecycle.LifecycleOwner

class CameraConfig private constructor(builder: Builder) : Camera {

    private var mCamera: Camera

    // Camera2 is used only when every camera id is non-blank and none reports the legacy hardware level
    private fun supportsCamera2(context: Context): Boolean {
        // Stays false below Lollipop, when the id list is empty, or when any camera query throws.
        var supports = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                val manager =
                    context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val idList = manager.cameraIdList
                if (idList.isNotEmpty()) {
                    for (id in idList) {
                        // This trim strips spaces and control characters, so an id made only of
                        // whitespace counts as blank.
                        if (id.trim { it <= ' ' }.isEmpty()) {
                            return false
                        }
                        val characteristics = manager.getCameraCharacteristics(id)
                        val level =
                            characteristics[CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL]
                        // A null hardware level is not treated as legacy, so that camera does not
                        // block Camera2.
                        if (level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                            return false
                        }
                    }
                    supports = true
                }
            } catch (ignored: Throwable) {
            }
        }
        return supports
    }

    /**
     * Every override delegates to mCamera, which the init block always assigns.
     */
    override fun takePhoto(savePath: String?, takePhotoCallback: PhotoCallback) {
        mCamera.takePhoto(savePath, takePhotoCallback)
    }

    override fun startPreview() {
        mCamera.startPreview()
    }

    override fun stopPreview() {
        mCamera.stopPreview()
    }

    override fun recycle() {
        mCamera.recycle()
    }

    class Builder constructor(val context: Context) {
        /**
         * The builder itself is passed to the implementation, so these params are what the
         * implementation reads.
         */
        internal val mCameraParam: CameraParam = CameraParam()
        fun build(): CameraConfig {
            return CameraConfig(this)
        }

        fun bindLifecycle(lifecycleOwner: LifecycleOwner): Builder {
            mCameraParam.lifecycleOwner = lifecycleOwner
            return this
        }

        fun setPreview(preview: CameraPreview): Builder {
            mCameraParam.preview = preview
            return this
        }

        fun setCameraType(cameraType: CameraFacing): Builder {
            mCameraParam.cameraType = cameraType
            return this
        }

        fun setCameraApi(cameraApi: CameraApi): Builder {
            mCameraParam.cameraApi = cameraApi
            return this
        }
    }

    init {
        mCamera = when (builder.mCameraParam.cameraApi) {
            CameraApi.CAMERA1 -> Camera1Controller(builder)
            // The actual API is written back into the params before the implementation is built,
            // so the implementation sees the API in use.
            CameraApi.CAMERA2 -> if (supportsCamera2(builder.context)) {
                builder.setCameraApi(CameraApi.CAMERA2)
                Camera2Impl(builder)
            } else {
                builder.setCameraApi(CameraApi.CAMERA1)
                Camera1Controller(builder)
            }
        }
    }
}
