/*
 * Captures PoiItem as a Gson TypeToken so Gson can read JSON into that type.
 */
package com.valdano.app.ui.screens.location

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.location.PoiItem

class PoiItemTypeToken : TypeToken<PoiItem>()
