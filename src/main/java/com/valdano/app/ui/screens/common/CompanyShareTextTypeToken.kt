/*
 * Carries CompanyShareTextResponse as a Gson type token, so a response body can be parsed into it.
 */
package com.valdano.app.ui.screens.common

import com.google.gson.reflect.TypeToken

internal class CompanyShareTextTypeToken : TypeToken<CompanyShareTextResponse>()
