/*
 * Pages through a list of image addresses taken from the launching intent, one full-screen image
 * per page, and shows which page is in front. The list is read once in initViews and captured by
 * an inline ViewPager2 adapter. A missing extra gives an empty pager.
 */
package com.seldedex.sunflower.ui.preview.img

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R
import com.seldedex.util.utils.ImageLoader

/**
 * The images of the "IMG_PREVIEW_LIST" extra, one page each, with the page's number.
 */
class ImagePreviewActivity : SunflowerBaseAdaptActivity() {

    override fun getLayoutId(): Int = R.layout.activity_image_preview

    override fun initTitleBar() {
    }

    override fun initViews() {
        val images = intent.getStringArrayListExtra("IMG_PREVIEW_LIST").orEmpty()
        // requireViewById throws if the layout lacks the view instead of returning null.
        val tvIndex = ActivityCompat.requireViewById<TextView>(this, R.id.tvIndex)
        val pager = ActivityCompat.requireViewById<ViewPager2>(this, R.id.vp2Images)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                // ViewPager2 requires every page to fill it, so the page view matches the parent
                // in both directions.
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The holder's view is always the ImageView made in onCreateViewHolder, so the
                // cast holds.
                ImageLoader.loadImage(holder.itemView.context, holder.itemView as ImageView, images[position])
            }

            override fun getItemCount(): Int = images.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions start at 0, so the third of five images shows 3/5.
                tvIndex.text = "${position + 1}/${images.size}"
            }
        })
    }

    override fun initClickListeners() {
    }
}
