/*
 * Gson type token keeping the generic Map<String, Any> type at runtime.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken

class ResumeCreatePostMapType : TypeToken<Map<String, Any>>()
