/*
 * Gson type token that keeps the generic List of PrivacyBlockedCompany.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

private class PrivacyBlockedCompanyListObserverTypeToken : TypeToken<List<PrivacyBlockedCompany>>()
