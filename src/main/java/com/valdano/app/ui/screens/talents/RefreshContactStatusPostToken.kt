/*
 * Subclassing TypeToken keeps TalentContactStatusResponse's type at runtime so Gson can
 * deserialize into it.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken

class RefreshContactStatusPostToken : TypeToken<TalentContactStatusResponse>()
