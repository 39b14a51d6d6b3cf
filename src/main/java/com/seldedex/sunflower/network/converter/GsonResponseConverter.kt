/*
 * Turns a Retrofit response body into T by first deleting members whose value is an empty array or
 * an empty string from the raw JSON text, then reading the edited text with the given type
 * adapter. convert parses the body with org.json only to find those members. The recursive strip
 * methods then cut them out of a per-thread copy of the text held in newJson. The parsed
 * JSONObject itself is never changed, so iterating its keys stays consistent while the string is
 * edited.
 */
package com.seldedex.sunflower.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Converter

class GsonResponseConverter<T>(private val gson: Gson, private val typeAdapter: TypeAdapter<T>) :
    Converter<ResponseBody, T> {
    /**
     * Working copy of the body text, one per converting thread; every strip step edits this
     * string, so one converter instance can convert bodies on several threads at once.
     */
    private val threadJson = ThreadLocal<String>()
    /**
     * convert must set this before any strip step runs, since on a thread that never set it the
     * getter reads null from the ThreadLocal and fails.
     */
    private var newJson: String
        get() = threadJson.get()
        set(value) = threadJson.set(value)

    /**
     * Visits array elements only to reach nested objects and arrays; empty strings or arrays
     * sitting directly in an array have no key to match, so they stay.
     */
    private fun stripEmptyInArray(jsonArray: JSONArray) {
        for (i in 0 until jsonArray.length()) {
            when (val value = jsonArray[i]) {
                is JSONObject -> {
                    stripEmptyInObject(value)
                }
                is JSONArray -> {
                    stripEmptyInArray(value)
                }
            }
        }
    }

    // Removes keys with empty arrays or empty strings from newJson, descending into nested values.
    private fun stripEmptyInObject(jsonObject: JSONObject) {
        for (key in jsonObject.keys()) {
            val jsonItem = jsonObject[key]
            when (jsonItem) {
                is JSONArray -> {
                    if (jsonItem.length() == 0) {
                        // The three patterns cover a member placed first, in the middle or at the
                        // end, or standing alone. For example, {"a":[],"b":1} and {"b":1,"a":[]}
                        // both become {"b":1}, and {"a":[]} becomes {}. Each replace edits every
                        // matching occurrence anywhere in the text, and only compact text without
                        // spaces around ':' and ',' matches.
                        newJson = newJson.replace("\"$key\":[],", "")
                        newJson = newJson.replace(",\"$key\":[]", "")
                        newJson = newJson.replace("\"$key\":[]", "")
                    } else {
                        stripEmptyInArray(jsonItem)
                    }
                }
                is String -> {
                    if (jsonItem == "") {
                        newJson = newJson.replace("\"$key\":\"\",", "")
                        newJson = newJson.replace(",\"$key\":\"\"", "")
                        newJson = newJson.replace("\"$key\":\"\"", "")
                    }
                }
                is JSONObject -> {
                    if (jsonItem == null) {
                        newJson = newJson.replace("\"$key\":{},", "")
                        newJson = newJson.replace(",\"$key\":{}", "")
                        newJson = newJson.replace("\"$key\":{}", "")
                    } else {
                        stripEmptyInObject(jsonItem)
                    }
                }
            }
        }
    }

    override fun convert(value: ResponseBody): T? {
        val json = value.string()
        // Parsing happens outside the try, so a body that is not a JSON object makes convert
        // throw.
        val jsonObject = JSONObject(json)
        newJson = json
        try {
            stripEmptyInObject(jsonObject)
        } catch (e: Exception) {
            // If any strip step throws, the unedited body text is read instead of a partly edited
            // one.
            newJson = json
        }
        val result = typeAdapter.fromJson(newJson)
        value.close()
        return result
    }

    fun getGson(): Gson {
        return gson
    }
}
