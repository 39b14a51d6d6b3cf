package app.shared.base.prefs

import com.tencent.mmkv.MMKV

/**
 * Hosts that the network check reaches besides the app's servers, each a setting that falls back
 * to the address the app was shipped with.
 */
enum class PrefItem {
    /** A third host to ping. */
    PING_HOST,

    /** The HTTP-DNS service asked for the API host's addresses. */
    HTTP_DNS_SERVER,

    /** The page that shows the device's public address. */
    IP_LOOKUP_SERVER,

    /** The object store that logs are uploaded to. */
    OSS_ENDPOINT;

    /**
     * The key is the constant's name, so renaming a constant drops its saved value. def is
     * returned when nothing was set.
     */
    fun getString(def: String): String = MMKV.mmkvWithID("prefs").decodeString(name, def)

    fun setString(value: String) {
        MMKV.mmkvWithID("prefs").encode(name, value)
    }
}
