/*
 * Gson type token for reading a JSON object as a string-keyed map.
 */
package com.valdano.app.ui.screens.common

import com.google.gson.reflect.TypeToken

class CompanyMapTypeToken : TypeToken<Map<String, Any>>()
