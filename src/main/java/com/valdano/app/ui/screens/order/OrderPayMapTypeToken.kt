/*
 * Captures the Map<String, String> type for Gson through TypeToken subclassing.
 */
package com.valdano.app.ui.screens.order

import com.google.gson.reflect.TypeToken

class OrderPayMapTypeToken : TypeToken<Map<String, String>>()
