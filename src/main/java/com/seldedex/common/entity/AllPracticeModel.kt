package com.seldedex.common.entity

/**
 * The homework of one course item, each with its punch-clock count.
 */
data class AllPracticeModel(val total: Int, val list: List<PracticeItem>)

/**
 * punch_num counts the punch-clock entries made for this homework.
 */
data class PracticeItem(val id: String, val homework_title: String, val punch_num: Int)
