/*
 * Captures the ProfilePageSnapshot type as a Gson TypeToken, for calls that need a reflected Type.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

class ProfilePageSnapshotTypeToken : TypeToken<ProfilePageSnapshot>()
