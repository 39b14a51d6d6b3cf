/*
 * Checks the custom toast view that ToastUtils.showToast builds: the text lands in tv_toast, and
 * iv_icon is hidden unless a drawable id is passed.
 */
package com.seldedex.common.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {

    @Test
    fun aToastShowsItsTextAndItsIconOnlyWhenGivenOne() {
        ToastUtils.showToast("已保存")
        // getLatestToast returns the last toast shown, so each check reads the view made by the
        // call just above it.
        val plain = ShadowToast.getLatestToast().view!!
        assertEquals("已保存", plain.findViewById<TextView>(R.id.tv_toast).text.toString())
        assertEquals(View.GONE, plain.findViewById<ImageView>(R.id.iv_icon).visibility)

        ToastUtils.showToast("上传成功", android.R.drawable.ic_menu_upload)
        val withIcon = ShadowToast.getLatestToast().view!!
        assertEquals(View.VISIBLE, withIcon.findViewById<ImageView>(R.id.iv_icon).visibility)
    }
}
