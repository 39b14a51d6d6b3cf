package com.seldedex.common.entity

import java.io.Serializable

/**
 * The student's IM account and the class group that the live room talks in.
 */
data class UserImInfo(val user_id: String, val user_sig: String, val group_id: String) : Serializable
