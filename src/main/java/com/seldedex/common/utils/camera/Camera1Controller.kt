/*
 * Drives a camera through the legacy android.hardware.Camera API. The camera id is fixed at
 * construction from the configured facing. On resume the camera is opened once the preview surface
 * exists, then parameters are configured and the preview started. Opening must precede configuring
 * and starting the preview; the shared mCamera field is what links these steps. Photos are saved
 * through the base class, after which the preview is restarted. Stopping only halts the preview,
 * while recycle and destroy release the camera.
 */
package com.seldedex.common.utils.camera

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import kotlin.math.abs

class Camera1Controller(builder: CameraConfig.Builder) : BaseCamera(builder) {

    /**
     * Null until openAndConfigure runs and again after recycle; every use goes through ?. so calls
     * made before opening do nothing.
     */
    private var mCamera: Camera? = null
    /**
     * Stays -1 until selectCameraId runs, and remains -1 when no camera has the requested facing.
     */
    private var mCurrentCameraId: Int = -1
    /**
     * A parameters object read, edited and written back in configureParameters.
     */
    private var mCameraParameters: Camera.Parameters? = null

    init {
        selectCameraId()
    }

    override fun onStart() {
    }

    override fun onResume() {
        // Only TextureView and SurfaceView previews are handled; any other view leaves the camera
        // unopened.
        when (val preview = cameraView().preview) {
            is TextureView -> {
                if (preview.isAvailable) {
                    openAndConfigure()
                    startPreview()
                } else {
                    // This listener is never removed, so it opens and starts the camera again each
                    // time the texture becomes available. Returning true from
                    // onSurfaceTextureDestroyed lets the TextureView release the texture itself.
                    val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                        override fun onSurfaceTextureSizeChanged(
                            surface: SurfaceTexture,
                            width: Int, height: Int
                        ) {
                        }

                        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                            return true
                        }

                        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                        }

                        override fun onSurfaceTextureAvailable(
                            surface: SurfaceTexture,
                            width: Int, height: Int
                        ) {
                            openAndConfigure()
                            startPreview()
                        }
                    }
                    preview.setSurfaceTextureListener(surfaceTextureListener)
                }
            }
            is SurfaceView -> {
                if (preview.holder.surface?.isValid == true) {
                    openAndConfigure()
                    startPreview()
                } else {
                    // Likewise opening waits until the surface is created.
                    preview.holder.addCallback(object : SurfaceHolder.Callback {
                        override fun surfaceCreated(holder: SurfaceHolder) {
                            // Removing itself stops a later surface recreation from reopening the
                            // camera through this callback.
                            holder.removeCallback(this)
                            openAndConfigure()
                            startPreview()
                        }

                        override fun surfaceChanged(
                            holder: SurfaceHolder,
                            format: Int, width: Int, height: Int
                        ) {
                        }

                        override fun surfaceDestroyed(holder: SurfaceHolder) {
                        }
                    })
                }
            }
        }
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        recycle()
    }

    override fun recycle() {
        // Nulling the field keeps later calls from reaching a released camera.
        mCamera?.release()
        mCamera = null
    }

    override fun startPreview() {
        when (val preview = cameraView().preview) {
            is SurfaceView -> mCamera?.setPreviewDisplay(preview.holder)
            is TextureView -> mCamera?.setPreviewTexture(preview.surfaceTexture)
        }
        // The orientation is recomputed from the current display rotation each time the preview
        // starts.
        mCamera?.setDisplayOrientation(getDisplayOrientation())
        mCamera?.startPreview()
    }

    override fun stopPreview() {
        mCamera?.stopPreview()
        mCamera?.setPreviewCallback(null)
    }

    override fun takePhoto(savePath: String?, callback: PhotoCallback) {
        // The shutter and raw callbacks are null, so only the JPEG data callback runs.
        mCamera?.takePicture(null, null, object : Camera.PictureCallback {
            override fun onPictureTaken(data: ByteArray, camera: Camera?) {
                val photoFile = saveImage(savePath, data)
                // When saveImage returns null, the caller's callback is not invoked.
                photoFile?.let {
                    callback.onPhotoTaken(photoFile)
                }
                // The legacy API stops the preview after a picture is taken, so it is restarted
                // here.
                this@Camera1Controller.mCamera?.startPreview()
            }
        })
    }

    override fun stop() {
        // The camera stays open; only recycle releases it.
        stopPreview()
    }

    private fun selectCameraId() {
        val cameraIds = Camera.getNumberOfCameras()

        var backCameraId = -1
        var frontCameraId = -1
        // The loop keeps the last id of each facing; with back cameras at ids 0 and 2, the id 2 is
        // kept.
        for (i in 0 until cameraIds) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(i, cameraInfo)
            when (cameraInfo.facing) {
                Camera.CameraInfo.CAMERA_FACING_BACK -> backCameraId = i
                Camera.CameraInfo.CAMERA_FACING_FRONT -> frontCameraId = i
            }
        }

        mCurrentCameraId = when (cameraFacing()) {
            CameraFacing.BACK -> backCameraId
            CameraFacing.FRONT -> frontCameraId
        }
    }

    private fun openAndConfigure() {
        // open camera, letting go of the one that an earlier resume opened
        mCamera?.release()
        mCamera = Camera.open(mCurrentCameraId)
        // configure camera
        configureParameters()
    }

    private fun configureParameters() {
        // The getter returns a copy, so the edits below take effect only when written back at the
        // end.
        mCameraParameters = mCamera?.parameters
        mCameraParameters?.let { parameters ->
            // focus mode
            val focusModes = parameters.supportedFocusModes
            // Auto focus is set only when the device lists it; otherwise the default focus mode
            // stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
            ) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }

            // preview size
            val viewWidth = cameraView().preview.measuredWidth
            val viewHeight = cameraView().preview.measuredHeight
            val defaultSize = parameters.previewSize
            val supportSizeList = parameters.supportedPreviewSizes
            // If the view is not yet measured, 0/0 gives a NaN ratio, no size passes the
            // comparison, and the camera's default size is kept.
            var previewSize = chooseBestPreviewSize(viewWidth, viewHeight, defaultSize,
                supportSizeList
            )
            // mCameraParameters is the same object as parameters, so this edits the copy that is
            // written back.
            mCameraParameters?.setPreviewSize(previewSize.width, previewSize.height)

            // picture size
            if (!parameters.supportedPictureSizes.contains(previewSize)) {
                val pictureSize = parameters.pictureSize
                val supportedPictureSizes = parameters.supportedPictureSizes
                previewSize = chooseBestPreviewSize(viewWidth, viewHeight, pictureSize,
                    supportedPictureSizes
                )
            }
            parameters.setPictureSize(previewSize.width, previewSize.height)

            // picture format
            parameters.pictureFormat = ImageFormat.JPEG

            mCamera?.parameters = mCameraParameters
        }
    }

    private fun getDisplayOrientation(): Int {
        var orientation = 0
        windowManager()?.let {
            val displayDegree = when (it.defaultDisplay.rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }

            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(mCurrentCameraId, cameraInfo)
            // Front cameras are mirrored, hence the extra negation. For a front camera at 270 with
            // the display at 90: (270 + 90) % 360 = 0, giving 0. For a back camera at 90 with the
            // display at 270: (90 - 270 + 360) % 360 = 180.
            orientation = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                ((360 - (cameraInfo.orientation + displayDegree) % 360) % 360)
            } else {
                ((cameraInfo.orientation - displayDegree + 360) % 360)
            }
        }
        // Stays 0 when windowManager() returns null.
        return orientation
    }

    private fun chooseBestPreviewSize(
        previewWidth: Int,
        previewHeight: Int,
        defaultSize: Camera.Size,
        supportSizeList: List<Camera.Size>
    ): Camera.Size {
        // Stays 1.0 when no window manager is available.
        var ratio = 1.0f
        val displayRotation =
            windowManager()?.defaultDisplay?.rotation
        if (displayRotation != null) {
            // Rotations 0 and 180 are portrait, so height over width is compared with sizes
            // reported in landscape; 90 and 270 use width over height.
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
                // A 1080x1920 view at ROTATION_0 gives 1920 / 1080 ≈ 1.78, which a 1920x1080 size
                // matches exactly.
                ratio = previewHeight.toFloat() / previewWidth
            } else if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) {
                ratio = previewWidth.toFloat() / previewHeight
            }
        }

        var previewSize = defaultSize
        // The strict less-than keeps the earlier size on ties, and an empty list returns
        // defaultSize.
        var diffRatio = Long.MAX_VALUE.toFloat()
        var tempDiffRatio: Float
        for (tempSize in supportSizeList) {
            tempDiffRatio =
                abs(tempSize.width.toFloat() / tempSize.height - ratio)
            if (tempDiffRatio < diffRatio) {
                diffRatio = tempDiffRatio
                previewSize = tempSize
            }
        }

        return previewSize
    }
}
