package com.seldedex.common.entity

/**
 * A homework's description: the homework and the checkpoint it belongs to.
 */
data class HomeworkDescModel(val homework: HomeworkDesc, val checkpoint: Checkpoint)

data class HomeworkDesc(val homework_title: String)

data class Checkpoint(val name: String)
