/*
 * Gson factory that wraps only List types: writing goes straight to the delegate, while reading
 * turns a JSON null into an empty ArrayList, so a non-null Kotlin List field does not end up
 * holding null after reflective parsing.
 */
package com.valdano.app.data.api

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 列表字段为 JSON null 时解析为空列表，避免非空 List 字段拿到 null。
 */
object NullSafeListFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson choose another adapter for any type that is not a List.
        if (!List::class.java.isAssignableFrom(type.rawType)) return null
        // getDelegateAdapter skips this factory, so the wrapper gets the adapter Gson would
        // otherwise use and does not call itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token has to be consumed, or the reader would stay positioned on
                    // it.
                    reader.nextNull()
                    return ArrayList<Any?>() as T
                }
                return delegate.read(reader)
            }
        }
    }
}
