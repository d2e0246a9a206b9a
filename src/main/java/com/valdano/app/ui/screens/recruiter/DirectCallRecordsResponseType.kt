/*
 * Subclassing TypeToken keeps the generic DirectCallRecordsResponse type available for Gson at
 * runtime.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

internal class DirectCallRecordsResponseType : TypeToken<DirectCallRecordsResponse>()
