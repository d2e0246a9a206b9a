/*
 * Subclasses Gson's TypeToken so the TalentUnfitStatus type can still be read at runtime despite
 * erasure.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.TalentUnfitStatus

private class TalentDetailScreenUpdateApplicationStatusGetType : TypeToken<TalentUnfitStatus>() {}
