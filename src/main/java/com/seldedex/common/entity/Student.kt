/*
 * One student, as a login returns it in its student list.
 */
package com.seldedex.common.entity

data class Student(
    val id: String,
    val sid: String,
    val nick_name: String?,
    val real_name: String,
    val birth: String,
    val sex: String,
    val avatar: String
)
