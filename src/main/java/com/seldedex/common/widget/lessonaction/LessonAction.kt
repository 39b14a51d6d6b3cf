package com.seldedex.common.widget.lessonaction

/**
 * What the lesson's button does, with the word it shows.
 */
enum class LessonAction(val actionName: String) {
    /**
     * actionName is the label the button shows.
     */
    LIVE("进入直播"),
    NEW_APPOINT("预约"),
    APPOINT_AGAIN("再次预约"),
    REPLAY("看回放"),
    REPLAY_AS_LIVE("看直播回放"),
    AI("AI课"),
    UNKNOWN("")
}
