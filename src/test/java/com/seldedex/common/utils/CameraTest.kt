package com.seldedex.common.utils

import android.hardware.Camera
import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.activity.ComponentActivity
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
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    @Test
    fun withoutCamera2TheFrontCameraIsOpenedOnResumeAndTakesAPhoto() {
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
        controller.pause()
        ShadowLooper.idleMainLooper()
        controller.resume()
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)

        assertEquals(1, ShadowCamera.getLastOpenedCameraId())

        val saved = File(activity.cacheDir, "photo.jpg")
        var taken: File? = null
        camera.takePhoto(saved.path) { taken = it }
        assertEquals(saved, taken)
        assertEquals(true, saved.exists())
    }
}
