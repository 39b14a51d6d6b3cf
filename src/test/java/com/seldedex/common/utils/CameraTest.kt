/*
 * Drives the camera helper built by CameraConfig.Builder through a real activity lifecycle, using
 * Robolectric's ShadowCamera to record which camera id was opened and whether a Camera was
 * released. Each test registers camera infos, binds the helper to the activity and then supplies a
 * preview surface before checking what was opened. The surface comes by calling the TextureView
 * listener, by firing SurfaceHolder callbacks or by presetting a SurfaceTexture. takePhoto's
 * callback is checked straight after the call, so these tests rely on it running before takePhoto
 * returns.
 */
package com.seldedex.common.utils

import android.hardware.Camera
import android.graphics.SurfaceTexture
import android.view.SurfaceView
import android.view.TextureView
import androidx.activity.ComponentActivity
import com.seldedex.common.utils.camera.Camera1Controller
import com.seldedex.common.utils.camera.CameraApi
import com.seldedex.common.utils.camera.CameraConfig
import com.seldedex.common.utils.camera.CameraFacing
import com.seldedex.common.utils.camera.CameraPreview
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    @Test
    fun withoutCamera2TheFrontCameraIsOpenedOnResumeAndTakesAPhoto() {
        // Two cameras are registered so that the opened id shows which facing was picked: 0 is the
        // back camera and 1 is the front one.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val preview = TextureView(activity)
        val camera = CameraConfig.Builder(activity)
            .bindLifecycle(activity)
            .setPreview(CameraPreview(preview))
            .setCameraType(CameraFacing.FRONT)
            .setCameraApi(CameraApi.CAMERA2)
            .build()
        // A pause and resume after setup exercise opening on resume. Idling the main looper
        // between them lets posted lifecycle work run.
        controller.pause()
        ShadowLooper.idleMainLooper()
        controller.resume()
        // The preview is offered its 720 by 1280 surface only after the resume.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)

        assertEquals(1, ShadowCamera.getLastOpenedCameraId())

        val saved = File(activity.cacheDir, "photo.jpg")
        var taken: File? = null
        camera.takePhoto(saved.path) { taken = it }
        assertEquals(saved, taken)
        assertEquals(true, saved.exists())
    }

    @Test
    fun aSurfaceViewPreviewOpensTheCameraOnceItsSurfaceIsCreated() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val preview = SurfaceView(activity)
        // No facing is set, and the only registered camera is the back one at id 0.
        val camera = CameraConfig.Builder(activity).bindLifecycle(activity).setPreview(CameraPreview(preview)).build()
        ShadowLooper.idleMainLooper()
        // toList copies the holder's callbacks before each one is told of the surface, so the loop
        // does not walk the live list while the callbacks run.
        shadowOf(preview).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(preview.holder) }

        val saved = File(activity.cacheDir, "photo.jpg")
        var taken: File? = null
        camera.takePhoto(saved.path) { taken = it }
        assertEquals(saved, taken)
    }

    @Test
    fun aResumeLetsGoOfTheCameraThatTheLastResumeOpened() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // The TextureView already has a surface texture, so the camera can open without a listener
        // call.
        val preview = TextureView(activity).apply { setSurfaceTexture(SurfaceTexture(0)) }
        val camera = Camera1Controller(CameraConfig.Builder(activity).bindLifecycle(activity).setPreview(CameraPreview(preview)))
        // Reads the controller's private mCamera field by reflection to get the Camera it holds
        // before and after the resume.
        val opened = Camera1Controller::class.java.getDeclaredField("mCamera").apply { isAccessible = true }
        ShadowLooper.idleMainLooper()
        val first = opened.get(camera) as Camera
        controller.pause().resume()

        // A device refuses to open a camera that is still held, so the first one must be let go.
        assertEquals(true, shadowOf(first).isReleased)
        assertEquals(false, shadowOf(opened.get(camera) as Camera).isReleased)
    }
}
