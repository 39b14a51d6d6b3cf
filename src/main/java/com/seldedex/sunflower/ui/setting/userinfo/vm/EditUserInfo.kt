package com.seldedex.sunflower.ui.setting.userinfo.vm

/**
 * The student's details as edited: an empty field, or a sex other than 1 or 2, is left unchanged.
 */
data class EditUserInfo(
    val avatar: String,
    val sex: Int,
    val birth: String,
    val realName: String
)
