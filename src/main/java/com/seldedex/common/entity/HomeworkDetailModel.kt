package com.seldedex.common.entity

data class HomeworkDetailModel(val list: HomeworkDetailList)

data class HomeworkDetailList(val sidList: List<String>, val student_work: StudentWork)
