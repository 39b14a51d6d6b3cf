package com.seldedex.common.entity

/**
 * The student's counts: courses learned, works handed in and punch-clock entries.
 */
data class StuDetailInfoModel(val course_count: Int, val homework_count: Int, val punch_count: Int)
