/*
 * Wraps a homework's detail: a list of sids and a StudentWork.
 */
package com.seldedex.common.entity

data class HomeworkDetailModel(val list: HomeworkDetail)

data class HomeworkDetail(val sidList: List<String>, val student_work: StudentWork)
