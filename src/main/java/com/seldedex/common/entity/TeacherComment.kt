/*
 * A teacher's comment on a work: its attachments, optional text, a star value, the teacher, and
 * five named dimension values, all strings.
 */
package com.seldedex.common.entity

data class TeacherComment(
    val attachment: AttachmentHomeworkDetail,
    val comment: CommentText?,
    val star: String,
    val teacher: Teacher,
    val dimension: CommentDimension
)

data class CommentText(val desc: String?)

data class Teacher(val avatar: String?, val user_name: String)

data class CommentDimension(val expression: String, val drawer: String, val creativity: String, val logic: String, val theory: String)
