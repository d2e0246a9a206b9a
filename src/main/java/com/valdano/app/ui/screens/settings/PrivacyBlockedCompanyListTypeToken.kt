/*
 * Named Gson type token for deserializing a List of PrivacyBlockedCompany.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

private class PrivacyBlockedCompanyListTypeToken : TypeToken<List<PrivacyBlockedCompany>>()
