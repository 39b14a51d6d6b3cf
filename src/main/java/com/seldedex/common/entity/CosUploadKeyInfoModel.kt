package com.seldedex.common.entity

/**
 * Temporary credentials for uploading to the object store, valid from startTime to expiredTime
 * (seconds).
 */
data class CosUploadKeyInfoModel(
    val credentials: CosCredentials,
    val startTime: Long,
    val expiredTime: Long
)

/**
 * The three parts are used together and all expire at expiredTime.
 */
data class CosCredentials(
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val sessionToken: String
)
