/*
 * Gson type token keeping the generic Map<String, String> type at runtime.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken

class ResumeCreateFlowGetMapType : TypeToken<Map<String, String>>()
