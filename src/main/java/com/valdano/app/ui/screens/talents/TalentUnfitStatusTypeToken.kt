/*
 * Subclasses Gson's TypeToken so the TalentUnfitStatus type can be read at runtime.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.TalentUnfitStatus

class TalentUnfitStatusTypeToken : TypeToken<TalentUnfitStatus>()
