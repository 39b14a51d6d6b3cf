package com.seldedex.common.entity

/**
 * The server's verdict on an answer: is_right 1 or 0, and the shells it earned.
 */
data class SubmitQuestionResult(val is_right: Int = 0, val shell: Int = 0)
