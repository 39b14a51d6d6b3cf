/*
 * Renders ImageTextAdapter rows into a plain FrameLayout parent. It checks each row's title and
 * image visibility, and checks that a row passed back as convertView is rebound to the next item.
 */
package com.seldedex.enginee.component.list

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.seldedex.sunflower.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageTextAdapterTest {

    @Test
    fun aRowShowsItsTitleAndHidesTheImageWhenItHasNone() {
        // The first item has an image resource and the second has none, so the same row must
        // switch its image from visible to gone.
        val items = listOf(
            ListItem().apply { title = "相册"; imageResId = R.mipmap.shell },
            ListItem().apply { title = "拍照" })
        val adapter = ImageTextAdapter().apply { setItems(items) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        val first = adapter.getView(0, null, parent)
        assertEquals("相册", first.findViewById<TextView>(R.id.image_title).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<ImageView>(R.id.image).visibility)
        // The same row, recycled for an item without an image.
        val second = adapter.getView(1, first, parent)
        assertEquals("拍照", second.findViewById<TextView>(R.id.image_title).text.toString())
        assertEquals(View.GONE, second.findViewById<ImageView>(R.id.image).visibility)
        // count follows the two items passed to setItems.
        assertEquals(2, adapter.count)
    }
}
