/*
 * Reads the JSON tree cached under cacheKey and parses it into the mini-program home design.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.parseMiniProgramHomeDesign
import com.valdano.app.data.store.JsonCache

private fun loadCachedHomeDesignConfig(cacheKey: String) =
  JsonCache.read<JsonElement>(
      cacheKey,
      object : TypeToken<JsonElement>() {}.type,
    )
    .parseMiniProgramHomeDesign()
