/*
 * Gson type token for reading a JSON object as a map from strings to strings.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

class StringMapType : TypeToken<Map<String, String>>()
