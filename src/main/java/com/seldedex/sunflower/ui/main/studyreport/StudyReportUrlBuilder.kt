package com.seldedex.sunflower.ui.main.studyreport

import app.shared.base.prefs.ApiServer

/**
 * The address of a study report's web page: the report's id and, when it has one, the work it
 * comments on, under the API server's h5 pages.
 */
object StudyReportUrlBuilder {

    fun build(id: Any?, homeworkReplyId: Any?): String {
        // The server url is followed directly by "h5/", so it must end in a slash; a null id
        // leaves "id=" empty.
        val url = StringBuilder(ApiServer.API_SERVER.url()).append("h5/study-report?id=").append(id ?: "")
        if (homeworkReplyId != null && homeworkReplyId.toString().isNotEmpty()) {
            url.append("&homework_reply_id=").append(homeworkReplyId)
        }
        return url.toString()
    }
}
