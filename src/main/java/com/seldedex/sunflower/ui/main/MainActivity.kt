package com.seldedex.sunflower.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseActivity
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.vm.MainViewModel

/**
 * The main screen, where a logged-in student lands.
 */
class MainActivity : SunflowerBaseActivity() {

    val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
