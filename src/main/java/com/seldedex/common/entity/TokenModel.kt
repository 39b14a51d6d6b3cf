package com.seldedex.common.entity

/**
 * What a login returns: the access token, the parent's account and the students under it.
 */
data class TokenModel(
    val accessToken: String,
    val phone: String,
    val uid: String,
    val studentList: List<Student?>?
)
