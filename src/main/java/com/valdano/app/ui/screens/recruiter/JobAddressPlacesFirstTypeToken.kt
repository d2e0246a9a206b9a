/*
 * Gson type token for a List of JobAddressPlace, keeping the element type at runtime.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobAddressPlacesFirstTypeToken : TypeToken<List<JobAddressPlace>>()
