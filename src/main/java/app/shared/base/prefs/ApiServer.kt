package app.shared.base.prefs

import com.tencent.mmkv.MMKV

/**
 * The servers the app talks to. Their addresses are settings, kept in their own store; the app
 * names no host of its own.
 */
enum class ApiServer {
    /**
     * Stored under the constant's name, so renaming a constant loses its saved address.
     */
    API_SERVER,

    /**
     * The object store that uploads go to.
     */
    COS_SERVER,

    /**
     * The live classes' message server.
     */
    SOCKET_SERVER;

    /**
     * The server's base address, ending in "/", as last set.
     */
    fun url(): String = MMKV.mmkvWithID("server").decodeString(name, "")

    /**
     * Stored as given. The ending "/" that url() promises has to come from the caller.
     */
    fun setUrl(url: String) {
        MMKV.mmkvWithID("server").encode(name, url)
    }
}
