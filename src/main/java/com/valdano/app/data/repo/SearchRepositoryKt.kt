/*
 * Turns a hot-keyword JSON reply into a list of keywords. Null, JSON null, scalars, and objects
 * lacking a words array all give an empty list.
 */
@file:JvmName("SearchRepositoryKt")

package com.valdano.app.data.repo

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/** 兼容扁平数组与 `{"words":[...]}`；元素可为字符串或 `{"keyword":"..."}` */
fun parseKeywords(element: JsonElement?): List<String> {
    if (element == null || element.isJsonNull) return emptyList()
    val arr: JsonArray = when {
        element.isJsonArray -> element.asJsonArray
        element.isJsonObject -> {
            val words = element.asJsonObject.get("words")?.takeIf { it.isJsonArray } ?: return emptyList()
            words.asJsonArray ?: return emptyList()
        }
        else -> return emptyList()
    }
    // For example ["x", {"keyword":" y "}, 5, "x"] yields [x, y]: the number is dropped, values
    // are trimmed, and repeats are removed.
    val keywords = (arr as Iterable<JsonElement>).mapNotNull { item ->
        when {
            item.isJsonPrimitive && item.asJsonPrimitive.isString -> item.asString
            item.isJsonObject -> item.asJsonObject.get("keyword")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString
            else -> null
        }
    }.map { it.trim() }.filter { it.isNotEmpty() }
    return keywords.distinct()
}
