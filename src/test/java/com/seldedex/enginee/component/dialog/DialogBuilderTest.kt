/*
 * Shows DialogBuilder dialogs on a Robolectric activity and inspects the builder's exposed views.
 * A message alone hides the button row. Setting a confirm listener shows the row with only the
 * confirm button, and clicking that button runs the listener once and dismisses the dialog.
 */
package com.seldedex.enginee.component.dialog

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogBuilderTest {

    /**
     * setup() takes the activity through create, start and resume, so the dialog has a live
     * activity window to attach to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aMessageAloneShowsNoButtonRow() {
        val builder = DialogBuilder(activity).create().setMessage("已保存")
        builder.show()

        assertTrue(builder.dialog.isShowing)
        assertEquals(View.VISIBLE, builder.messageView.visibility)
        assertEquals(View.GONE, builder.buttonLayout.visibility)
    }

    @Test
    fun theConfirmButtonRunsItsListenerAndCloses() {
        var confirmed = 0
        val builder = DialogBuilder(activity).create().setMessage("删除这条打卡？")
            .setConfirmListener { confirmed++ }
        builder.show()

        assertEquals(View.VISIBLE, builder.buttonLayout.visibility)
        assertEquals("确定", builder.confirmButton.text.toString())
        // With only a confirm listener given, the confirm button keeps its default label and the
        // cancel button stays hidden.
        assertEquals(View.GONE, builder.cancelButton.visibility)
        builder.confirmButton.performClick()
        assertEquals(1, confirmed)
        // Clicking confirm both runs the listener and closes the dialog; the test checks each.
        assertFalse(builder.dialog.isShowing)
    }
}
