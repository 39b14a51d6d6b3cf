package com.seldedex.sunflower.ui.start

import androidx.lifecycle.ViewModelProvider
import com.seldedex.sunflower.SunflowerApplication
import com.seldedex.sunflower.ui.start.vm.StartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun launcherShowsWithItsViewModelFromTheGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SunflowerApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()

        assertEquals("HiltViewModelFactory", activity.defaultViewModelProviderFactory.javaClass.simpleName)
        assertSame(activity.viewModel, ViewModelProvider(activity).get(StartViewModel::class.java))
    }
}
