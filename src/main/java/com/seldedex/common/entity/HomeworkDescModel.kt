package com.seldedex.common.entity

/**
 * A homework's description: the homework and the checkpoint it belongs to.
 */
data class HomeworkDescModel(val homework: HomeworkDesc, val checkpoint: Checkpoint)

/**
 * Only id and homework_title are required; every other field may be null.
 */
data class HomeworkDesc(
    val id: String,
    val homework_title: String,
    val oid: String?,
    val checkpoint_id: String?,
    val course_item_id: String?,
    val desc: String?
)

data class Checkpoint(val name: String)
