/*
 * Builds error and log reports and posts each one without blocking the caller. Each public
 * overload names an event and the fields its kind carries, then hands them to send. send adds the
 * event's enum class name as kind, its constant name as event, the student id and the time in
 * seconds. It then drops unset fields and posts the map on the IO dispatcher, and the outcome is
 * only logged.
 */
package app.report.event

import com.seldedex.common.utils.UserInfo
import com.seldedex.common.utils.toRequestBody
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.util.utils.log.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends the app's reports to the server (hp-client/client-error/save), one JSON object each: the
 * report's kind and event, the student, the time, and the fields that the report filled in.
 */
object ReportManager {

    /**
     * Accepts any event of any kind. If the code is 0 and the message is empty, only kind, event,
     * sid and time are sent.
     */
    fun report(event: ReportEvent.Event, errorCode: Int = 0, errorMessage: String = "") {
        send(event, "errorCode" to errorCode, "errorMessage" to errorMessage)
    }

    /**
     * For a LogEvent this overload wins over the one above because its parameter type is more
     * specific, which lets logUrl be added.
     */
    fun report(
        logEvent: ReportEvent.LogEvent,
        errorCode: Int = 0,
        errorMessage: String = "",
        logUrl: String = ""
    ) {
        send(logEvent, "errorCode" to errorCode, "errorMessage" to errorMessage, "logUrl" to logUrl)
    }

    fun reportFeedback(
        event: ReportEvent.FeedbackEvent,
        feedbackMessage: String = "",
        errorCode: Int = 0,
        errorMessage: String = ""
    ) {
        send(
            event, "feedbackMessage" to feedbackMessage, "errorCode" to errorCode,
            "errorMessage" to errorMessage
        )
    }

    fun reportHTTP(event: ReportEvent.HttpEvent, errorCode: Int = 0, errorMessage: String = "") {
        send(event, "errorCode" to errorCode, "errorMessage" to errorMessage)
    }

    /**
     * logUrl may be null here, and send drops a null the same way it drops an empty string.
     */
    fun reportUpload(
        event: ReportEvent.UploadEvent,
        errorCode: Int = 0,
        errorMessage: String = "",
        logUrl: String? = null
    ) {
        send(event, "errorCode" to errorCode, "errorMessage" to errorMessage, "logUrl" to logUrl)
    }

    /**
     * Zero ids and zero fluctuation counts count as unset, so a real value of 0 is not sent.
     */
    fun reportCourse(
        event: ReportEvent.CourseEvent,
        errorCode: Int = 0,
        errorMessage: String = "",
        resourceUrl: String = "",
        subErrorCode: Int = 0,
        subErrorMessage: String = "",
        networkFluctuationsUp: Int = 0,
        networkFluctuationsDown: Int = 0,
        courseDetailId: Int = 0,
        sectionId: Int = 0,
        exercisesId: Int = 0,
        evaluationContent: String = ""
    ) {
        send(
            event, "errorCode" to errorCode, "errorMessage" to errorMessage,
            "resourceUrl" to resourceUrl, "subErrorCode" to subErrorCode,
            "subErrorMessage" to subErrorMessage, "networkFluctuationsUp" to networkFluctuationsUp,
            "networkFluctuationsDown" to networkFluctuationsDown, "courseDetailId" to courseDetailId,
            "sectionId" to sectionId, "exercisesId" to exercisesId,
            "evaluationContent" to evaluationContent
        )
    }

    fun reportEvent(
        event: ReportEvent.EventKind,
        errorCode: Int = 0,
        errorMessage: String = "",
        resourceUrl: String = "",
        courseDetailId: Int = 0,
        sectionId: Int = 0,
        exercisesId: Int = 0,
        evaluationContent: String = ""
    ) {
        send(
            event, "errorCode" to errorCode, "errorMessage" to errorMessage,
            "resourceUrl" to resourceUrl, "courseDetailId" to courseDetailId,
            "sectionId" to sectionId, "exercisesId" to exercisesId,
            "evaluationContent" to evaluationContent
        )
    }

    /**
     * A log line of the given level, such as a missing file (4) or a network check's log (7).
     */
    fun report(
        level: Int,
        errorCode: Int,
        errorMessage: String,
        time: Long = System.currentTimeMillis(),
        type: Int = 0,
        deviceInfo: String = ""
    ) {
        // time goes from milliseconds to seconds; for example, 5999 becomes 5. Since fields are
        // put after send's own entries, this time replaces the one send sets.
        send(
            ReportEvent.LogEvent.NORMAL, "level" to level, "errorCode" to errorCode,
            "errorMessage" to errorMessage, "time" to time / 1000, "type" to type,
            "deviceInfo" to deviceInfo
        )
    }

    /**
     * Fields left at their defaults (0, "" or null) are not sent. A report that can't be sent is
     * only logged, so reporting never breaks what reported.
     */
    private fun send(event: ReportEvent.Event, vararg fields: Pair<String, Any?>) {
        val report = mutableMapOf<String, Any>(
            "kind" to event.javaClass.simpleName,
            "event" to event.name,
            "sid" to UserInfo.sid,
            "time" to System.currentTimeMillis() / 1000
        )
        // A field is kept unless it is null, equal to Int 0, or an empty string. A Long, such as
        // the time above, is compared to the Int 0 with equals and so is kept even when it is
        // zero.
        fields.forEach { (key, value) ->
            if (value != null && value != 0 && value != "") report[key] = value
        }
        // The launch returns at once, and the request and the body's encoding both run on the IO
        // dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                ApiClient.studentApi.saveClientError(report.toRequestBody())
            } catch (e: Exception) {
                LogUtils.e("上报失败: ${e.message}")
            }
        }
    }
}
