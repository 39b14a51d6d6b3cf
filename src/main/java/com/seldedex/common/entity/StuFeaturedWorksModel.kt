package com.seldedex.common.entity

/**
 * A student's work featured on the home page; is_like is 1 when this student likes it.
 */
data class StuFeaturedWorksModel(
    val id: String,
    val title: String,
    val cover: String,
    val real_name: String,
    val avatar: String,
    val like_count: String,
    val is_like: Int
)
