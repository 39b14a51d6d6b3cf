package com.seldedex.common.widget.lessonaction

/**
 * The server's replay_status code of a lesson that has a replay.
 */
enum class ReplayStatus(val status: Int) {
    /**
     * Compared with the lesson's replay_status; other codes have no constant here.
     */
    CAN_REPLAY(1)
}
