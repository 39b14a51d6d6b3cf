/*
 * Edits the current student's profile, loading it first and filling the form from it. A new avatar
 * comes either from the gallery, copied into the cache, or from the camera. Either picture goes to
 * a square crop, and the view model uploads the cropped result. Its avatar LiveData returns the
 * address, which is shown here and later saved. Save gathers the form into an EditUserInfo, and
 * the screen closes when saved fires.
 */
package com.seldedex.sunflower.ui.setting.userinfo

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.base.contracts.CustomCropPicture
import com.seldedex.common.base.contracts.CustomTakePicture
import com.seldedex.common.base.contracts.SelectPic
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditUserInfo
import com.seldedex.util.utils.ImageLoader
import com.seldedex.util.utils.setSafeClickListener
import java.io.File

/**
 * Edits the student's profile: the avatar, picked from the gallery or taken with the camera and
 * then cropped, the name, the sex and the birth date.
 */
class EditInfoActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: EditInfoViewModel by viewModels()

    /** The uploaded avatar's address, saved with the profile; empty keeps the old one. */
    private var avatarUrl = ""

    /**
     * Last step of the avatar chain: whatever the crop returns is handed to uploadAvatar as it is.
     */
    private val cropPicture = registerForActivityResult(CustomCropPicture()) { viewModel.uploadAvatar(it) }

    /**
     * The camera result is a file path; an empty or missing one ends the chain without cropping.
     */
    private val takePicture = registerForActivityResult(CustomTakePicture()) { if (!it.isNullOrEmpty()) crop(File(it)) }

    private val selectPic = registerForActivityResult(SelectPic()) { uri ->
        uri ?: return@registerForActivityResult
        // Every gallery pick overwrites this same cache file, so only the latest pick is kept.
        val picked = File(cacheDir, "avatar-picked.png")
        // Copies the picked picture to a local file so the crop step receives a file Uri; use
        // closes both streams.
        contentResolver.openInputStream(uri)?.use { input -> picked.outputStream().use { input.copyTo(it) } }
        crop(picked)
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_info

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBarTitle).setText(R.string.mine_edit_info)
    }

    override fun initViews() {
        val ivAvatar = findViewById<ImageView>(R.id.ivAvatar)
        viewModel.student.observe(this) {
            findViewById<EditText>(R.id.etRealName).setText(it.real_name)
            findViewById<EditText>(R.id.etBirth).setText(it.birth)
            findViewById<RadioButton>(R.id.rbBoy).isChecked = it.sex == "1"
            findViewById<RadioButton>(R.id.rbGirl).isChecked = it.sex == "2"
            // Once a new avatar has been uploaded, a later student value does not replace its
            // preview with the old avatar.
            if (avatarUrl.isEmpty()) ImageLoader.loadImage(this, ivAvatar, it.avatar)
        }
        viewModel.avatar.observe(this) {
            // Stored so that Save sends the new address with the profile.
            avatarUrl = it
            ImageLoader.loadImage(this, ivAvatar, it)
        }
        viewModel.saved.observe(this) { finish() }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        // The form is filled when this load delivers the student to the observer above.
        viewModel.loadStudent()
    }

    override fun initClickListeners() {
        findViewById<View>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvPickAvatar).setSafeClickListener { selectPic.launch(Uri.EMPTY) }
        findViewById<View>(R.id.tvTakeAvatar).setSafeClickListener { takePicture.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) }
        findViewById<View>(R.id.tvSave).setSafeClickListener {
            // Same mapping as the add-student screen: 1 for boy, 2 for girl, 0 when neither is
            // checked.
            val sex = when {
                findViewById<RadioButton>(R.id.rbBoy).isChecked -> 1
                findViewById<RadioButton>(R.id.rbGirl).isChecked -> 2
                else -> 0
            }
            viewModel.save(
                EditUserInfo(
                    avatarUrl,
                    sex,
                    findViewById<EditText>(R.id.etBirth).text.toString().trim(),
                    findViewById<EditText>(R.id.etRealName).text.toString().trim()
                )
            )
        }
    }

    /**
     * Asks for the picture at [picture] to be cropped to the avatar's square.
     */
    private fun crop(picture: File) {
        cropPicture.launch(
            Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picture), "image/*")
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
        )
    }
}
