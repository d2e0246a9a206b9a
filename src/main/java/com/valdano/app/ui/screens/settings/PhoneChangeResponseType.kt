/*
 * Gson type token for deserializing a PhoneChangeResponse.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

class PhoneChangeResponseType : TypeToken<PhoneChangeResponse>()
