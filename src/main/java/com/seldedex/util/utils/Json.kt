/*
 * Extensions that route all JSON parsing and serialisation through the one shared GSON instance.
 * Class-based variants suit plain types, while the reified variants build a TypeToken so generic
 * targets such as List<Foo> keep their type arguments.
 */
package com.seldedex.util.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.io.Reader

/** 全局默认使用一个Gson */
val GSON = Gson()

fun <T> Reader.parseJson(clazz: Class<T>): T =
    GSON.fromJson(this, clazz)

fun <T> String.parseJson(clazz: Class<T>): T =
    GSON.fromJson(this, clazz)

inline fun <reified T> Reader.parseJsonByType(): T =
    GSON.fromJson(this, object : TypeToken<T>() {}.type)

inline fun <reified T> String.parseJsonByType(): T =
    GSON.fromJson(this, object : TypeToken<T>() {}.type)

fun JsonElement.toJson(): String =
    GSON.toJson(this)

fun Any.toJson(): String =
    GSON.toJson(this)
