package com.seldedex.sunflower.ui.start

import android.os.Bundle
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseActivity
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.start.vm.StartViewModel

/**
 * The launcher: the start screen.
 */
class StartActivity : SunflowerBaseActivity() {

    val viewModel: StartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
    }
}
