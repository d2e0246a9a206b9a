/*
 * Subclasses Gson's TypeToken so Map<String, String> keeps its key and value types for
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

private class StringMapTypeToken : TypeToken<Map<String, String>>()
