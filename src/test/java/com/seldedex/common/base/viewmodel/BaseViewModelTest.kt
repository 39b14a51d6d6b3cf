/*
 * Checks that an exception thrown by a coroutine launched inside the block given to
 * launchOnMainTryCatch reaches its catch lambda. It also checks that the same instance is then
 * published in mException.
 */
package com.seldedex.common.base.viewmodel

import com.seldedex.sunflower.waitFor
import java.io.IOException
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private class Model : BaseViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun aChildOfTheBlockThatFailsReachesTheCatchBlock() {
        val model = Model()
        var caught: Exception? = null
        model.launchOnMainTryCatch({ launch { throw IOException("lost") } }, { caught = it })
        /**
         * Both values arrive asynchronously, so each is polled with waitFor rather than read at
         * once.
         */
        assertEquals("lost", waitFor { caught }.message)
        assertSame(caught, waitFor { model.mException.value })
    }
}
