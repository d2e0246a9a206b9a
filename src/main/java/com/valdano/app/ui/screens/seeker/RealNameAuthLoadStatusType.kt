/*
 * Gson type token for reading JSON as a string-keyed map.
 */
package com.valdano.app.ui.screens.seeker

import com.google.gson.reflect.TypeToken

class RealNameAuthLoadStatusType : TypeToken<Map<String, Any?>>()
