/*
 * Groups reporting calls by area, and each nested class exposes companion functions that are
 * called without an instance, as in ErrorReports.CourseReporter.reportHttpError(code, msg). Every
 * function does no work of its own: it picks one ReportEvent constant and passes it, with the
 * caller's arguments, straight to one ReportManager method for its area (report, reportFeedback,
 * reportHTTP, reportUpload, reportCourse or reportEvent). Nothing here keeps state, so the calls
 * need no order and each report stands alone. Any argument left out of a named-argument call falls
 * back to the default that the ReportManager method must declare for it.
 */
package app.report.event

/**
 * 用于简单Report的写类
 */
class ErrorReports {

    /**
     * 登录
     */
    class LoginReporter {
        companion object {
            /**
             * 上报获取登录正常
             */
            fun reportLoginSuccess() {
                // Only the event constant is passed, so every other report field comes from the
                // defaults of ReportManager.report.
                ReportManager.report(ReportEvent.LoginEvent.LOGIN_SUCCESS)
            }
        }
    }

    /**
     * 问题反馈
     */
    class FeedbackReporter {
        companion object {

            /**
             * 上报提交反馈正常
             */
            fun reportNormal(feedbackMessage: String) {
                // The feedback text is passed by position, so it fills the second parameter of
                // reportFeedback, and no error code is sent.
                ReportManager.reportFeedback(ReportEvent.FeedbackEvent.NORMAL, feedbackMessage)
            }

            /**
             * 上报提交反馈时，出现其他错误
             */
            fun reportOtherError(errorCode: Int, errorMessage: String) {
                // Named arguments bind only the code and the message, so any parameter not named
                // here keeps the default from reportFeedback.
                ReportManager.reportFeedback(
                    ReportEvent.FeedbackEvent.OTHER_ERROR,
                    errorCode = errorCode,
                    errorMessage = errorMessage
                )
            }
        }
    }

    /**
     * 主动HTTP失败
     */
    class HttpReporter {
        companion object {
            /**
             * 上报主动HTTP失败正常
             */
            fun reportNormal() {
                // Sends the NORMAL event with no code or message, so success and failure both go
                // through reportHTTP.
                ReportManager.reportHTTP(ReportEvent.HttpEvent.NORMAL)
            }

            /**
             * 上报主动HTTP失败HTTP时出错
             */
            fun reportHttpError(errorCode: Int, errorMessage: String) {
                // The code and message are passed by position, so they must match the order that
                // reportHTTP declares.
                ReportManager.reportHTTP(ReportEvent.HttpEvent.HTTP_ERROR, errorCode, errorMessage)
            }
        }
    }

    /**
     * 上传日志
     */
    class UploadReporter {
        companion object {

            /**
             * 上报上传日志正常
             */
            fun reportNormal(logUrl: String?) {
                // logUrl is nullable and is passed on as it is, with no null check here.
                ReportManager.reportUpload(ReportEvent.UploadEvent.NORMAL, logUrl = logUrl)
            }

            /**
             * 上报上传日志时，出现Socket错误
             */
            fun reportSocketError(errorMessage: String, logUrl: String?) {
                // A socket error carries no code, so errorCode is skipped and takes the default
                // from reportUpload.
                ReportManager.reportUpload(
                    ReportEvent.UploadEvent.SOCKET_ERROR,
                    errorMessage = errorMessage,
                    logUrl = logUrl
                )
            }

            /**
             * 上报上传日志时，出现其他错误
             */
            fun reportOtherError(errorCode: Int, errorMessage: String, logUrl: String?) {
                // All four values are passed by position, so this relies on reportUpload declaring
                // the event, code, message and URL in that order.
                ReportManager.reportUpload(ReportEvent.UploadEvent.OTHER_ERROR, errorCode, errorMessage, logUrl)
            }

        }
    }

    /**
     * 上课
     */
    class CourseReporter {
        companion object {
            /**
             * 上报上课HTTP失败
             */
            fun reportHttpError(errorCode: Int, errorMessage: String) {
                // Has the same positional shape as reportOtherError and reportSocketError below,
                // and only the CourseEvent constant tells these reports apart.
                ReportManager.reportCourse(ReportEvent.CourseEvent.HTTP_ERROR, errorCode, errorMessage)
            }

            /**
             * 上报上课资源错误
             */
            fun reportResourceError(errorMessage: String, resourceUrl: String) {
                // Sends only the message and the URL of the resource, with no error code.
                ReportManager.reportCourse(
                    ReportEvent.CourseEvent.RESOURCE_ERROR,
                    errorMessage = errorMessage,
                    resourceUrl = resourceUrl
                )
            }

            /**
             * 上报上课其他错误
             */
            fun reportOtherError(errorCode: Int, errorMessage: String) {
                ReportManager.reportCourse(ReportEvent.CourseEvent.OTHER_ERROR, errorCode, errorMessage)
            }

            /**
             * 上报上课Socket错误
             */
            fun reportSocketError(errorCode: Int, errorMessage: String) {
                ReportManager.reportCourse(ReportEvent.CourseEvent.SOCKET_ERROR, errorCode, errorMessage)
            }

            /**
             * 上报上课声网错误
             */
            fun reportShengWangError(errorCode: Int, errorMessage: String) {
                // The caller's errorCode and errorMessage are sent as subErrorCode and
                // subErrorMessage, so the plain errorCode and errorMessage keep their defaults.
                ReportManager.reportCourse(
                    ReportEvent.CourseEvent.SHENG_WANG_ERROR,
                    subErrorCode = errorCode,
                    subErrorMessage = errorMessage
                )
            }

            /**
             * 上报上课声网网络波动
             */
            fun reportShengWangNetworkFluctuation(
                networkFluctuationsUp: Int,
                networkFluctuationsDown: Int
            ) {
                // Sends only the two counts, up first and then down, with no range check here.
                ReportManager.reportCourse(
                    ReportEvent.CourseEvent.SHENG_WANG_NETWORK_FLUCTUATION,
                    networkFluctuationsUp = networkFluctuationsUp,
                    networkFluctuationsDown = networkFluctuationsDown
                )
            }

            /**
             * 上报上课咸通错误
             */
            fun reportShengTongError(
                errorMessage: String,
                courseDetailId: Int,
                sectionId: Int,
                exercisesId: Int,
                evaluationContent: String
            ) {
                // Matches EventReporter.reportShengTongError but goes through reportCourse with a
                // CourseEvent constant, and the ids and evaluationContent are passed on unchanged.
                ReportManager.reportCourse(
                    ReportEvent.CourseEvent.SHENG_TONG_ERROR,
                    errorMessage = errorMessage,
                    courseDetailId = courseDetailId,
                    sectionId = sectionId,
                    exercisesId = exercisesId,
                    evaluationContent = evaluationContent
                )

            }

        }
    }

    /**
     * 事件模块
     */
    class EventReporter {
        /**
         * Follows the same pattern as CourseReporter, but every call goes to reportEvent with an
         * EventKind constant.
         */
        companion object {
            /**
             * 上报事件模块HTTP错误
             */
            fun reportHttpError(errorCode: Int, errorMessage: String) {
                ReportManager.reportEvent(ReportEvent.EventKind.HTTP_ERROR, errorCode, errorMessage)
            }

            /**
             * 上报事件模块其他错误
             */
            fun reportOtherError(errorCode: Int, errorMessage: String) {
                ReportManager.reportEvent(ReportEvent.EventKind.OTHER_ERROR, errorCode, errorMessage)
            }


            /**
             * 上报事件咸通错误
             */
            fun reportShengTongError(
                errorMessage: String,
                courseDetailId: Int,
                sectionId: Int,
                exercisesId: Int,
                evaluationContent: String
            ) {
                // Takes the same five values as the course version, so the same failure can be
                // filed under either area by choosing the reporter.
                ReportManager.reportEvent(
                    ReportEvent.EventKind.SHENG_TONG_ERROR,
                    errorMessage = errorMessage,
                    courseDetailId = courseDetailId,
                    sectionId = sectionId,
                    exercisesId = exercisesId,
                    evaluationContent = evaluationContent
                )

            }

            /**
             * 上报事件资源错误
             */
            fun reportResourceError(errorMessage: String, resourceUrl: String) {
                ReportManager.reportEvent(
                    ReportEvent.EventKind.RESOURCE_ERROR,
                    errorMessage = errorMessage,
                    resourceUrl = resourceUrl
                )
            }
        }
    }

    /**
     * Like LoginReporter and LogReporter, uses the general ReportManager.report, which is called
     * with LoginEvent, ServerEvent and LogEvent constants and so must accept each of these types.
     */
    class ServerReporter {
        companion object {

            /**
             * 上报服务器HTTP错误
             */
            fun reportHttpError(errorCode: Int, errorMessage: String) {
                // The code and then the message are passed by position after the event constant.
                ReportManager.report(ReportEvent.ServerEvent.HTTP_ERROR, errorCode, errorMessage)
            }

            /**
             * 上报服务器其他错误
             */
            fun reportOtherError(errorCode: Int, errorMessage: String) {
                ReportManager.report(ReportEvent.ServerEvent.OTHER_ERROR, errorCode, errorMessage)
            }
        }
    }

    class LogReporter {
        companion object {
            /**
             * 上报获取日志正常
             */
            fun reportNormal(logUrl: String) {
                // The event is passed under the name logEvent, so the call binds to a report
                // parameter with that name, and logUrl here is non-null, unlike in UploadReporter.
                ReportManager.report(logEvent = ReportEvent.LogEvent.NORMAL, logUrl = logUrl)
            }

            /**
             * 上报获取日志时，出现其他错误
             */
            fun reportOtherError(errorCode: Int, errorMessage: String) {
                // Uses the same positional form as ServerReporter, and no log URL is sent on
                // failure.
                ReportManager.report(ReportEvent.LogEvent.OTHER_ERROR, errorCode, errorMessage)
            }
        }
    }

}
