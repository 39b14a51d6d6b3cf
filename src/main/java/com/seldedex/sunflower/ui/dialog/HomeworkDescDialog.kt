package com.seldedex.sunflower.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.seldedex.common.entity.HomeworkDescModel

/**
 * Shows what a homework asks for: its title and the checkpoint it belongs to.
 */
class HomeworkDescDialog : DialogFragment() {

    /**
     * Null leaves both title and message empty.
     */
    private var descModel: HomeworkDescModel? = null

    fun setDescModel(model: HomeworkDescModel?) {
        descModel = model
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // The tag lets the fragment manager find this dialog again by name.
        show(fragmentManager, "HomeworkDescDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(descModel?.homework?.homework_title)
            .setMessage(descModel?.checkpoint?.name)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
