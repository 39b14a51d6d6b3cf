/*
 * Collects the parts of a punch clock on screen and hands them to MarkViewModel. The text comes
 * from EditMarkInfoDialog, pictures come from the album (copied into the cache first) or the
 * camera, and the recording comes from the shared RecordManager. The view model's LiveData drive
 * the text label, a row of 72 dp thumbnails, and the submit button with its loading dialog. On
 * success it opens MarkSucActivity with the homework, checkpoint and course item ids and closes
 * this screen; every id comes from the intent extras.
 */
package com.seldedex.sunflower.ui.course.mark

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.base.contracts.CustomTakePicture
import com.seldedex.common.base.contracts.SelectPic
import com.seldedex.common.result.EventObserver
import com.seldedex.common.utils.recorder.RecordManager
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel
import com.seldedex.sunflower.ui.course.marksuccess.MarkSucActivity
import com.seldedex.sunflower.ui.dialog.EditMarkInfoDialog
import com.seldedex.util.utils.ImageLoader
import com.seldedex.util.utils.SizeUtils
import com.seldedex.util.utils.setSafeClickListener
import java.io.File

/**
 * Punching the clock for a homework: a text (EditMarkInfoDialog), pictures from the album or the
 * camera, a recording, then the submit.
 */
class MarkActivity : SunflowerBaseAdaptActivity() {

    /**
     * The view model and both launchers are set in initTitleBar; initViews and initClickListeners
     * use them, so that method must run first.
     */
    private lateinit var viewModel: MarkViewModel
    private lateinit var selectPic: ActivityResultLauncher<Uri>
    private lateinit var takePicture: ActivityResultLauncher<Intent>

    /**
     * Turns an extra of any type into its string form; a missing extra gives "".
     */
    private fun extra(name: String) = intent.extras?.get(name)?.toString().orEmpty()

    override fun getLayoutId(): Int = R.layout.activity_mark

    override fun initTitleBar() {
        viewModel = ViewModelProvider(this).get(MarkViewModel::class.java)
        // Closing the picker without a choice yields a null uri, which is ignored.
        selectPic = registerForActivityResult(SelectPic()) { uri -> uri?.let { copyPicture(it) } }
        // A null or empty path means no photo was taken, so nothing is added.
        takePicture = registerForActivityResult(CustomTakePicture()) { path ->
            if (!path.isNullOrEmpty()) viewModel.addPicture(path)
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkTitle).text = extra("HOMEWORK_TITLE")
    }

    override fun initViews() {
        val tvText = ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkText)
        val llPictures = ActivityCompat.requireViewById<LinearLayout>(this, R.id.llMarkPictures)
        val tvSubmit = ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkSubmit)
        viewModel.markText.observe(this) { tvText.text = it }
        // The whole row is rebuilt on every change, so adding one picture reloads every thumbnail.
        viewModel.pictures.observe(this) { paths ->
            llPictures.removeAllViews()
            for (path in paths) {
                val image = ImageView(this)
                image.layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(72f), SizeUtils.dp2px(72f))
                ImageLoader.loadImage(this, image, path)
                llPictures.addView(image)
            }
        }
        // Submit stays disabled for as long as the loading dialog shows.
        viewModel.submitting.observe(this) {
            tvSubmit.isEnabled = !it
            if (it) showLoading() else dismissLoading()
        }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        // Passes on the three ids that MarkSucActivity sends to afterCheckpoint, then finishes so
        // that Back does not return to the filled-in form.
        viewModel.markSuccess.observe(this, EventObserver {
            val intent = Intent(this, MarkSucActivity::class.java)
            intent.putExtra("HOMEWORK_ID", extra("HOMEWORK_ID"))
            intent.putExtra("CHECK_POINT_ID", extra("CHECK_POINT_ID"))
            intent.putExtra("COURSE_ITEM_ID", extra("COURSE_ITEM_ID"))
            startActivity(intent)
            finish()
        })
    }

    override fun initClickListeners() {
        ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkText).setSafeClickListener {
            val dialog = EditMarkInfoDialog()
            // The dialog's text goes straight into markText, which the observer in initViews
            // shows.
            dialog.markInfoCallback = { viewModel.markText.value = it }
            dialog.show(supportFragmentManager, "EditMarkInfoDialog")
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvPickPicture).setSafeClickListener {
            // The chosen picture comes back through the selectPic callback registered in
            // initTitleBar.
            selectPic.launch(Uri.EMPTY)
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvTakePicture).setSafeClickListener {
            takePicture.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkRecord).setSafeClickListener {
            // One button both starts and stops. While recording, a tap stops and stores the path
            // and length in the view model; otherwise it starts a recording named from the
            // homework id, for example "mark_42" for id 42.
            if (RecordManager.state == RecordManager.RecordState.RECORDING) {
                RecordManager.stop()
                // Read after stop, so the path and seconds describe the finished recording.
                viewModel.audioPath = RecordManager.path
                viewModel.audioTime = RecordManager.seconds
                it.text = getString(R.string.mark_recorded, RecordManager.seconds)
            } else {
                RecordManager.start("mark_${extra("HOMEWORK_ID")}")
                it.setText(R.string.mark_stop_record)
            }
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkSubmit).setSafeClickListener {
            viewModel.submit(extra("HOMEWORK_ID"), extra("OID"), extra("CHECK_POINT_ID"), extra("COURSE_ITEM_ID"))
        }
    }

    override fun onDestroy() {
        // The recorder is released when the screen goes away, even in the middle of a recording.
        RecordManager.release()
        super.onDestroy()
    }

    /** The picked picture, copied into the app's cache so that it can be uploaded as a file. */
    private fun copyPicture(uri: Uri) {
        // The timestamp keeps every copy distinct, so picking twice gives two files.
        val file = File(cacheDir, "mark-${System.currentTimeMillis()}.jpg")
        // If the uri cannot be opened, no picture is added.
        val input = contentResolver.openInputStream(uri) ?: return
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        viewModel.addPicture(file.path)
    }
}
