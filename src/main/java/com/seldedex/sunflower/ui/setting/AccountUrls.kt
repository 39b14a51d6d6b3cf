package com.seldedex.sunflower.ui.setting

import app.shared.base.prefs.ApiServer

/**
 * The account's web pages, under the API server's h5 pages.
 */
object AccountUrls {

    /**
     * The server url is joined as it is, so it needs a trailing slash before h5.
     */
    fun deleteAccountUrl(): String = ApiServer.API_SERVER.url() + "h5/delete-account"
}
