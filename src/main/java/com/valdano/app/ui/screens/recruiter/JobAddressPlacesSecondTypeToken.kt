/*
 * Gson type token whose Type is List<JobAddressPlace>, so parsing keeps the element type.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobAddressPlacesSecondTypeToken : TypeToken<List<JobAddressPlace>>()
