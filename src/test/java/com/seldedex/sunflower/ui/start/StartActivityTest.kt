/*
 * Tests the app's launch: it checks that the package's launch intent names StartActivity and
 * builds that activity from the intent. The first test checks that the application and the
 * activity's view model factory come from Hilt and that the activity's view model is the same one
 * the provider gives. The second checks the routing: without a saved token the start opens login
 * and finishes itself, and with one it opens the main screen.
 */
package com.seldedex.sunflower.ui.start

import androidx.lifecycle.ViewModelProvider
import app.prefs.AppPrefs
import com.seldedex.sunflower.SunflowerApplication
import com.seldedex.sunflower.ui.login.LoginActivity
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.ui.start.vm.StartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    private fun launch(): StartActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Guards that the manifest's launcher entry is StartActivity before the activity is built
        // from it.
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
    }

    @Test
    fun launcherShowsWithItsViewModelFromTheGraph() {
        assertTrue(RuntimeEnvironment.getApplication() is SunflowerApplication)
        val activity = launch()

        // Checks the default factory by its simple name, which is that of Hilt's view model
        // factory.
        assertEquals("HiltViewModelFactory", activity.defaultViewModelProviderFactory.javaClass.simpleName)
        // assertSame: the field and the provider must give one and the same instance.
        assertSame(activity.viewModel, ViewModelProvider(activity).get(StartViewModel::class.java))
    }

    @Test
    fun withoutATokenTheStartLeadsToLoginAndWithOneToTheMainScreen() {
        val first = launch()
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // Any saved token is enough for the start to lead to the main screen.
        AppPrefs.token = "saved"
        val second = launch()
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}
