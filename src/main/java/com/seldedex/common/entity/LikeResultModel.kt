package com.seldedex.common.entity

/**
 * The work's like count after a like or an unlike.
 */
data class LikeResultModel(val like_count: String)
