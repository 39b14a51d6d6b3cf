package app.report.event

/**
 * What a report is about: each kind of report has its own events, sent as the kind's name and the
 * event's name.
 */
class ReportEvent {

    /**
     * An event of some kind of report.
     */
    interface Event {
        /**
         * Enum constants supply name themselves, so renaming a constant changes what is sent.
         */
        val name: String
    }

    enum class LoginEvent : Event { LOGIN_SUCCESS }

    enum class FeedbackEvent : Event { NORMAL, OTHER_ERROR }

    enum class HttpEvent : Event { NORMAL, HTTP_ERROR }

    enum class UploadEvent : Event { NORMAL, SOCKET_ERROR, OTHER_ERROR }

    /**
     * Several enums share constant names such as HTTP_ERROR. Only the kind, the enum's class name,
     * tells them apart on the server.
     */
    enum class CourseEvent : Event {
        HTTP_ERROR, RESOURCE_ERROR, OTHER_ERROR, SOCKET_ERROR, SHENG_WANG_ERROR,
        SHENG_WANG_NETWORK_FLUCTUATION, SHENG_TONG_ERROR
    }

    enum class EventKind : Event { HTTP_ERROR, OTHER_ERROR, SHENG_TONG_ERROR, RESOURCE_ERROR }

    enum class ServerEvent : Event { HTTP_ERROR, OTHER_ERROR }

    enum class LogEvent : Event { NORMAL, OTHER_ERROR }
}
