package com.seldedex.sunflower.ui.start

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.seldedex.common.base.activity.SunflowerBaseActivity
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.login.LoginActivity
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.ui.start.vm.StartViewModel

/**
 * The launcher: the start screen, which leads on to the main screen or, with no login saved, to
 * the login screen.
 */
class StartActivity : SunflowerBaseActivity() {

    val viewModel: StartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // Decided once, on creation, from the saved token.
        val next = if (viewModel.loggedIn) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        // Finished so Back from the next screen does not return here.
        finish()
    }
}
