/*
 * Gson type token carrying JobAddressGeocode as a reflectable Type for deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobAddressGeocodeTypeToken : TypeToken<JobAddressGeocode>()
