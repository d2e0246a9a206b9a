/*
 * Gson type token for a string-to-string map, used for the site settings response.
 */
package com.valdano.app.ui.screens.vip

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
