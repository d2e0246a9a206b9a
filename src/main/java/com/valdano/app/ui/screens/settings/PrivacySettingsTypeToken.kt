/*
 * Gson type token for deserializing a PrivacySettings payload.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

private class PrivacySettingsTypeToken : TypeToken<PrivacySettings>()
