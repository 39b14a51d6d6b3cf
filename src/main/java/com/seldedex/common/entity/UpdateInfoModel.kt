package com.seldedex.common.entity

/**
 * The gray-release check's answer: the app version this student may update to, with its
 * description and apk, and the course resource version with its archive.
 */
data class UpdateInfoModel(
    val version: String = "",
    val version_code: Int = 0,
    val desc: String = "",
    val apk_url: String = "",
    val h5_version: String = "",
    val h5_url: String = ""
)
