package com.seldedex.common.entity

/**
 * What a punch clock earned: the shells for it and the student's total.
 */
data class MarkSucModel(val shell: Int, val total_shell: Int)
