/*
 * Drives a Camera2 device from BaseCamera's lifecycle callbacks. onResume opens the first camera
 * whose lens faces the chosen way, and onOpened starts the preview. stop closes the capture
 * session, and onDestroy closes the session, the device and the reader. startPreview builds one
 * session with two outputs: the preview view's surface and a JPEG ImageReader. A repeating request
 * feeds only the view. takePhoto sends a single still capture to the reader and saves the bytes
 * through saveImage. Camera and session callbacks arrive on the main looper through handler.
 */
package com.seldedex.common.utils.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView

/**
 * Camera2 controller: opens the camera facing the chosen way when the owner resumes, shows the
 * preview in the preview view and takes JPEG stills through an ImageReader.
 */
class Camera2Impl(builder: CameraConfig.Builder) : BaseCamera(builder) {

    private val manager = builder.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val handler = Handler(Looper.getMainLooper())
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null

    /**
     * Returns null when no lens faces the chosen way, and then onResume opens nothing.
     */
    private fun cameraId(): String? {
        val facing = if (cameraFacing() == CameraFacing.FRONT) CameraCharacteristics.LENS_FACING_FRONT
        else CameraCharacteristics.LENS_FACING_BACK
        return manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it)[CameraCharacteristics.LENS_FACING] == facing
        }
    }

    override fun onStart() {
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        // Once a device is open, a later resume keeps it instead of opening it again.
        if (device != null) return
        val id = cameraId() ?: return
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                device = camera
                startPreview()
            }

            // Closing and clearing the device lets the next onResume open the camera afresh;
            // errors take the same path.
            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                device = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                onDisconnected(camera)
            }
        }, handler)
    }

    override fun onPause() {
    }

    override fun stop() {
        stopPreview()
    }

    override fun onDestroy() {
        recycle()
    }

    override fun startPreview() {
        val camera = device ?: return
        val view = cameraView().preview
        // A TextureView whose texture is not ready yet gives null here, and no session is built.
        val surface = when (view) {
            is TextureView -> view.surfaceTexture?.let { Surface(it) }
            is SurfaceView -> view.holder.surface
            else -> null
        } ?: return
        // The reader is sized to the view, at least 1×1 because zero sizes are rejected. It holds
        // one image at a time.
        val imageReader = ImageReader.newInstance(
            view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), ImageFormat.JPEG, 1
        )
        // A reader from an earlier startPreview is closed before it is replaced.
        reader?.close()
        reader = imageReader
        camera.createCaptureSession(listOf(surface, imageReader.surface),
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(configured: CameraCaptureSession) {
                    session = configured
                    val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                    // Only the preview surface is targeted, so the reader gets frames only from
                    // takePhoto's still capture.
                    request.addTarget(surface)
                    configured.setRepeatingRequest(request.build(), null, handler)
                }

                override fun onConfigureFailed(failed: CameraCaptureSession) {
                    failed.close()
                }
            }, handler)
    }

    override fun stopPreview() {
        session?.close()
        session = null
    }

    override fun takePhoto(savePath: String?, takePhotoCallback: PhotoCallback) {
        val camera = device ?: return
        val configured = session ?: return
        val imageReader = reader ?: return
        // Each call replaces the previous listener. use closes the image after its bytes are
        // copied, and the callback runs only when saveImage returns a file.
        imageReader.setOnImageAvailableListener({
            it.acquireLatestImage()?.use { image ->
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                saveImage(savePath, bytes)?.let { file -> takePhotoCallback.onPhotoTaken(file) }
            }
        }, handler)
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        request.addTarget(imageReader.surface)
        configured.capture(request.build(), null, handler)
    }

    /**
     * The session is closed before the device and the reader last; the fields are cleared so
     * onResume can open a camera again.
     */
    override fun recycle() {
        stopPreview()
        device?.close()
        device = null
        reader?.close()
        reader = null
    }
}
