package com.seldedex.common.base.activity

import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * A screen built from one layout: the title bar, then the views, then their click listeners are
 * set up once the layout is in place.
 */
abstract class SunflowerBaseAdaptActivity : SunflowerBaseActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initTitleBar()

    abstract fun initViews()

    abstract fun initClickListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first, so every init step finds its views in place. The steps then run
        // in a fixed order.
        setContentView(getLayoutId())
        initTitleBar()
        initViews()
        initClickListeners()
    }
}
