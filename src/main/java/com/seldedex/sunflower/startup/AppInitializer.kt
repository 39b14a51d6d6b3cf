/*
 * Its one method receives the Application instance; each implementation decides what to set up.
 */
package com.seldedex.sunflower.startup

import android.app.Application

interface AppInitializer {
    fun initialize(application: Application)
}
