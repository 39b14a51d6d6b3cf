package com.seldedex.common.entity

data class HomeworkDetailModel(val list: HomeworkDetailList?)

data class HomeworkDetailList(val student_work: StudentWork?)
