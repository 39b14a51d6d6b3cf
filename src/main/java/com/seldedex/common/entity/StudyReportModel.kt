package com.seldedex.common.entity

/**
 * One page of the student's reports; total counts every report.
 */
data class StudyReportModel(val total: Int, val list: List<StudyReportItem>)
