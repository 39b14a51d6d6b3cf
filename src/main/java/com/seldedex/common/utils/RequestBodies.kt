/*
 * Converts maps, strings and files into OkHttp request bodies: a map becomes either URL-encoded
 * form fields or JSON text, a string becomes a body with the JSON media type, and a file becomes
 * one multipart part.
 */
package com.seldedex.common.utils

import com.seldedex.util.utils.toJson
import java.io.File
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun Map<String, Any>.toFormedRequestBody(): RequestBody {
    // Each value is stringified with toString, so nested collections become single text fields.
    return FormBody.Builder().apply { forEach { (key, value) -> add(key, value.toString()) } }.build()
}

fun String.toRequestBody(): RequestBody {
    return toRequestBody("application/json; charset=utf-8".toMediaType())
}

fun Map<String, Any>.toRequestBody(): RequestBody {
    return this.toJson().toRequestBody()
}

fun File.toRequestFile(): MultipartBody.Part {
    // The multipart field name is always "file", and the file's own name is used as the filename.
    return asRequestBody("multipart/form-data".toMediaType())
        .let { MultipartBody.Part.createFormData("file", this.name, it) }
}
