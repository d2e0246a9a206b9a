/*
 * Captures the JsonElement generic type so Gson can deserialize untyped JSON trees.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class HomeDesignJsonElementTypeToken : TypeToken<JsonElement>()
