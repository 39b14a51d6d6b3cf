package com.seldedex.common.entity

/**
 * A work of the student's that a teacher commented on; id is the work (homework reply).
 */
data class MyHomeworkModel(val id: String, val homework_title: String, val comment: String?, val star: Int)
