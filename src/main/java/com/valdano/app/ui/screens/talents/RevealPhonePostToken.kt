/*
 * Subclassing TypeToken keeps the Map<String, Any> type at runtime so Gson can deserialize JSON
 * objects.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken

class RevealPhonePostToken : TypeToken<Map<String, Any>>()
