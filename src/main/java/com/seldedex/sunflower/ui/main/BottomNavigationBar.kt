/*
 * Implements a four-tab bottom navigation view that inflates its tab layout, listens for clicks on
 * each tab container and tracks one selected index. Both clicks and selectTab go through
 * applySelection, which clears the old tab, marks the new one, redraws every icon and then
 * notifies the listener. The lists tabIds, tabImageIds, normalImageResIds and selectedImageResIds
 * are matched by index, so they must keep the same length and order. Separately,
 * playGrowthAnimation briefly shows an overlay image that grows, shrinks back and fades out.
 */
package com.seldedex.sunflower.ui.main

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.seldedex.sunflower.R

/**
 * 底部导航栏
 */
class BottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /** 表示各个 Tab 的 id */
    private val tabIds = listOf(
        R.id.flTabHome,
        R.id.flTabCourse,
        R.id.flTabReport,
        R.id.flTabMine,

    )

    /**
     * Used only by playGrowthAnimation; visibility is driven by imageAlpha while the view stays in
     * the layout.
     */
    private val growthOverlay: ImageView

    /** 表示各个 Tab 的容器，相当于对 tabIds 中的所有 id 调用 findViewById */
    private val tabContainers = ArrayList<FrameLayout>()

    /** 表示各个 Tab 的图标，相当于对 tabImageIds 中的所有 id 调用 findViewById */
    private val tabImages = ArrayList<ImageView>()
    
    /** 表示各个 Tab 的APNG动画 */
    private val tabDrawables = HashMap<Int, APNGDrawable>()

    /**
     * 表示普通状态下 各 Tab 图标的资源 id
     */
    private val normalImageResIds = listOf(
        R.drawable.ic_bar_home_normal,
        R.drawable.ic_bar_course_normal,
        R.drawable.ic_bar_report_normal,
        R.drawable.ic_bar_mine_normal,

    )

    /** 表示选中状态下各 Tab 图标的资源 id */
    private val selectedImageResIds = listOf(
        R.drawable.ic_bar_home_selected,
        R.drawable.ic_bar_course_selected,
        R.drawable.ic_bar_report_selected,
        R.drawable.ic_bar_mine_selected,

    )

    /** 当前选中的 Tab 位置，-1 表示尚未选中 */
    private var selectedPosition = -1

    /** 当 Tab 被选中时的回调接口 */
    private var onTabSelectedListener: OnTabSelectedListener? = null

    init {
        // Inflates into this FrameLayout, so the findViewById calls below search the new tab
        // children.
        View.inflate(context, R.layout.main_bottom_navigation_tabs, this)
        // Kept in step with tabIds: icon i belongs to container i.
        val tabImageIds = intArrayOf(R.id.ivIconHome, R.id.ivIconCourse, R.id.ivIconReport, R.id.ivIconMine)
        for (i in tabIds.indices) {
            tabContainers.add(findViewById(tabIds[i]))
            tabImages.add(findViewById<ImageView>(tabImageIds[i]))
            // Every container reports to onClick, which maps the clicked id back to its index.
            tabContainers[i].setOnClickListener(this)
        }
        // Hidden until playGrowthAnimation shows it.
        growthOverlay = findViewById(R.id.ivGrowthOverlay)
        growthOverlay.imageAlpha = 0
    }

    private fun applySelection(position: Int) {
        // Reselecting the current tab does nothing, so the listener fires only on a real change.
        if (selectedPosition != position) {
            // -1 means no tab was selected yet, as on the first call, so there is nothing to
            // clear.
            if (selectedPosition != -1) {
                tabContainers[selectedPosition].isSelected = false
                tabImages[selectedPosition].isSelected = false
            }

            selectedPosition = position
            tabContainers[selectedPosition].isSelected = true
            tabImages[selectedPosition].isSelected = true

            // Runs before the listener, so icons are already updated when the callback runs.
            onSelectionChanged(selectedPosition)

            if (onTabSelectedListener != null) {
                onTabSelectedListener!!.onTabSelected(selectedPosition)
            }
        }
    }

    /**
     * Passing null removes the listener; selection and icons still update.
     */
    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        onTabSelectedListener = listener
    }

    /**
     * 获取指定位置的图标 ImageView
     */
    fun getTabImageView(position: Int): ImageView {
        // Positions outside 0..3 throw, since only four icons exist.
        return tabImages[position]
    }

    fun setTabLight(position: Int, light: Boolean) {}

    /**
     * Resets every icon, not only the two that changed: with targetPosition 2, icon 2 gets
     * ic_bar_report_selected and icons 0, 1 and 3 get their normal drawables.
     */
    private fun onSelectionChanged(targetPosition: Int) {
        for (i in tabImages.indices) {
            val resIds = if (i == targetPosition) selectedImageResIds else normalImageResIds
            tabImages[i].setImageResource(resIds[i])
        }
    }

    /**
     * 选定指定位置的 Tab
     *
     * @param targetPosition 目标 Tab 位置
     */
    fun selectTab(targetPosition: Int) {
        // targetPosition must be one of the four tab indices; the current position is a no-op.
        applySelection(targetPosition)
    }

    /**
     * 播放成长动画
     */
    fun playGrowthAnimation() {
        // Set initial state
        growthOverlay.imageAlpha = 255

        // Create scale up and fade out animation
        val scaleUp = ValueAnimator.ofFloat(1f, 1.5f, 1f)
        // Keyframes 1 → 1.5 → 1, so the overlay grows by half and returns to normal size.
        scaleUp.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            growthOverlay.scaleX = scale
            growthOverlay.scaleY = scale
        }
        scaleUp.duration = 600

        val fadeOut = ValueAnimator.ofFloat(1f, 0f)
        fadeOut.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            // Maps the 1→0 fraction onto imageAlpha 255→0; halfway, 0.5 gives 127.
            growthOverlay.imageAlpha = (alpha * 255).toInt()
        }
        fadeOut.duration = 100

        // Play animations one after another
        val animatorSet = AnimatorSet()
        // The fade starts only after scaling ends, so a run takes 700 ms and leaves the overlay at
        // alpha 0, as after init.
        animatorSet.playSequentially(scaleUp, fadeOut)
        animatorSet.setTarget(growthOverlay)
        animatorSet.start()
    }

    override fun onClick(v: View) {
        val id = v.id
        // Keeps indexOf from returning -1, which applySelection would then use as an index.
        if (!tabIds.contains(id)) {
            return
        }
        applySelection(tabIds.indexOf(id))
    }

    /**
     * 当 Tab 被选中时的回调接口
     */
    interface OnTabSelectedListener {
        /**
         * 当 Tab 被选中时的回调
         *
         * @param position 被选中的 Tab 位置
         */
        fun onTabSelected(position: Int)
    }
}
