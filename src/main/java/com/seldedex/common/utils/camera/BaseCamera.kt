package com.seldedex.common.utils.camera

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.io.IOException

/**
 * A camera that follows its lifecycle owner (start, resume, pause, stop, destroy) once the
 * subclass is built, and saves the photos it takes.
 */
abstract class BaseCamera(builder: CameraConfig.Builder) : Camera, LifecycleEventObserver {

    private val context: Context = builder.context
    private val param: CameraParam = builder.mCameraParam

    init {
        // The observer is added on the main thread, as Lifecycle requires. It is posted, so it is
        // added only after the subclass constructor has finished.
        param.lifecycleOwner?.let { owner ->
            Handler(Looper.getMainLooper()).post { owner.lifecycle.addObserver(this) }
        }
    }

    fun cameraView(): CameraPreview = param.preview

    fun cameraFacing(): CameraFacing = param.cameraType

    fun windowManager(): WindowManager? =
        context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    /**
     * Writes the JPEG bytes to savePath, or to a new file in the cache folder when there is none;
     * null when it can't be written.
     */
    fun saveImage(savePath: String?, data: ByteArray): File? {
        // An empty path counts as none. The new file is then named after the current time in ms,
        // as IMG_<millis>.jpg.
        val file = if (savePath.isNullOrEmpty()) {
            File(context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
        } else {
            File(savePath)
        }
        return try {
            // Creates any missing folders. A failed mkdirs surfaces as the write's IOException,
            // which gives null.
            file.parentFile?.mkdirs()
            file.writeBytes(data)
            file
        } catch (e: IOException) {
            null
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            // ON_STOP goes to stop(); there is no onStop.
            Lifecycle.Event.ON_STOP -> stop()
            Lifecycle.Event.ON_DESTROY -> {
                // The observer is removed before onDestroy, so no later event reaches a released
                // camera.
                source.lifecycle.removeObserver(this)
                onDestroy()
            }
            else -> {}
        }
    }

    abstract fun onStart()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun stop()
    abstract fun onDestroy()
}
