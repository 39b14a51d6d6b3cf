package app.prefs

import com.seldedex.sunflower.AppBuildInfo

/**
 * Which environment this build talks to, read from the build constants: the server's version
 * defaults, the signature type and the kind of WeChat mini program opened all follow it.
 */
object MiniProgramEnv {

    @JvmStatic
    fun isDebug(): Boolean = AppBuildInfo.DEBUG

    /**
     * Build types match by exact name. A preview build is not type one, so it checks type 0
     * signatures like release.
     */
    @JvmStatic
    fun isRelease(): Boolean = AppBuildInfo.BUILD_TYPE == "release"

    @JvmStatic
    fun isPreview(): Boolean = AppBuildInfo.BUILD_TYPE == "preview"

    @JvmStatic
    fun isTestEnv(): Boolean = AppBuildInfo.BUILD_TYPE == "test"

    @JvmStatic
    fun isDevEnv(): Boolean = AppBuildInfo.BUILD_TYPE == "dev"

    /**
     * Test and dev servers check signatures of type 1, the release server type 0.
     */
    @JvmStatic
    fun isSignTypeOne(): Boolean = isTestEnv() || isDevEnv()
}
